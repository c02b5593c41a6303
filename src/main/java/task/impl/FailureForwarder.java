/*
 * Delivers a task's exception to an OnFailureListener on the given executor, but only when the
 * task neither succeeded nor was canceled. cancel() and the posted runnable share a lock, so
 * clearing the listener before the runnable runs skips the call.
 */
package task.impl;

import java.util.concurrent.Executor;

import task.OnFailureListener;
import task.Task;
import task.TaskCallback;

/**
 *  异常转发器
 */

public class FailureForwarder<TResult> implements TaskCallback<TResult> {

    public final Object lock = new Object();

    public OnFailureListener listener;
    public Executor executor;

    public FailureForwarder(Executor executor, OnFailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Checking canceled keeps cancellation out of the failure path, whatever isSuccessful
        // reports; the cast requires a TaskImpl.
        if (!task.isSuccessful() && !((TaskImpl) task).canceled) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
