/*
 * Passes a task's result to an OnSuccessListener on the given executor, but only when the task
 * succeeded and was not canceled. cancel() and the posted runnable share a lock, so clearing the
 * listener before the runnable runs skips the call.
 */
package task.impl;

import java.util.concurrent.Executor;

import task.OnSuccessListener;
import task.Task;
import task.TaskCallback;

/**
 * 成功监听器
 */
public class SuccessForwarder<TResult> implements TaskCallback<TResult> {

    public final Object lock = new Object();

    public OnSuccessListener<TResult> listener;
    public Executor executor;

    public SuccessForwarder(Executor executor, OnSuccessListener<TResult> listener) {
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
        if (task.isSuccessful() && !((TaskImpl) task).canceled) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            // getResult is read inside the runnable on the executor's thread, not
                            // when onComplete itself runs.
                            listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
