package com.telteria.wilddogauth.core;

import com.telteria.wilddogauth.core.listener.OnCompleteListener;

/**
 * The pending result of an auth operation. It completes once, with a result or an exception,
 * through its TaskCompletionSource.
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    /** True when the task completed with a result. */
    public abstract boolean isSuccessful();

    /** The result, or null while the task is pending or when it failed. */
    public abstract TResult getResult();

    /** The failure, or null while pending or on success. */
    public abstract Exception getException();

    /**
     * The listener is called once the task completes, on the thread that completes it; at once
     * if it has already completed.
     */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
