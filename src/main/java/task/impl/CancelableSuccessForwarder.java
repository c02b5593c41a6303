/*
 * Forwards every completion, whether success, failure or cancellation, to an OnCompleteListener on
 * the given executor. The listener is read under one lock both when cancel() clears it and inside
 * the posted runnable. Cancelling before the runnable runs drops the call, and a call already
 * running finishes first because cancel waits for the lock.
 */
package task.impl;

import java.util.concurrent.Executor;

import task.OnCompleteListener;
import task.Task;
import task.TaskCallback;

/**
 * 可取消的{@link OnCompleteListener} 转发器，取消后不再通知监听器
 */
public class CancelableSuccessForwarder<TResult> implements TaskCallback<TResult> {

    public final Object lock = new Object();

    public OnCompleteListener<TResult> listener;
    public Executor executor;

    public CancelableSuccessForwarder(Executor executor, OnCompleteListener<TResult> listener) {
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
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}
