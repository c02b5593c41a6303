/*
 * Runs an OnCanceledListener on a given executor when a finished task was canceled, and does
 * nothing for success or failure. cancel() clears the listener under the shared lock, and the
 * posted runnable checks it under the same lock. A cancel made before the runnable runs therefore
 * suppresses the notice.
 */
package task.impl;

import java.util.concurrent.Executor;

import task.OnCanceledListener;
import task.Task;
import task.TaskCallback;

/**
 * 任务取消时在指定执行器上通知 {@link OnCanceledListener}
 */
public class CancelableCompleteListener<TResult> implements TaskCallback<TResult> {

    public final Object lock = new Object();

    public OnCanceledListener listener;
    public Executor executor;

    public CancelableCompleteListener(Executor executor, OnCanceledListener listener) {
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
        // The cast requires a TaskImpl; any other Task implementation throws ClassCastException
        // here.
        if (((TaskImpl) task).canceled) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onCanceled();
                        }
                    }
                }
            });
        }
    }
}
