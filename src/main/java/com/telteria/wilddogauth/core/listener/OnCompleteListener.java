/*
 * Callback a Task calls once it completes, after success or failure.
 */
package com.telteria.wilddogauth.core.listener;

import com.telteria.wilddogauth.core.Task;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
