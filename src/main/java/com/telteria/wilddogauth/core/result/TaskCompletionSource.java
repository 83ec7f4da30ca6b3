/*
 * Producers keep the source and complete it, while consumers see only the Task view. All task
 * state is guarded by the task's own monitor, and listeners run outside that lock on the thread
 * that completes the task, or on the registering thread when the task had already completed.
 */
package com.telteria.wilddogauth.core.result;

import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.listener.OnCompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Completes a Task. The first setResult or setException wins; later calls are ignored, since
 * some callers complete the same task both directly and through a posted runnable.
 */
public class TaskCompletionSource<TResult> {

    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        // A null result still counts as success, because isSuccessful checks only that no
        // exception was set.
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }

    private static class TaskImpl<TResult> extends Task<TResult> {
        private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        void complete(TResult result, Exception exception) {
            List<OnCompleteListener<TResult>> toNotify;
            synchronized (this) {
                if (complete) {
                    return;
                }
                complete = true;
                this.result = result;
                this.exception = exception;
                // Listeners are copied and then called after the lock is released, so a listener
                // can call the task's synchronized getters or add more listeners without blocking;
                // clearing the list drops the references.
                toNotify = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (OnCompleteListener<TResult> listener : toNotify) {
                listener.onComplete(this);
            }
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized TResult getResult() {
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            // Checking and adding under one lock means a listener added at the same time as
            // completion either lands in the list before it is copied or sees complete as true and
            // runs here, so it runs exactly once.
            synchronized (this) {
                if (!complete) {
                    listeners.add(listener);
                    return this;
                }
            }
            listener.onComplete(this);
            return this;
        }
    }
}
