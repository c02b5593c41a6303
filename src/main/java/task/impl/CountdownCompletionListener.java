/*
 * Counts finished tasks, whether they succeeded, failed or were canceled, and completes a Void
 * task once the count reaches totalCount. Each callback increments under one lock and calls
 * checkDone. checkDone prefers a failure, then cancellation, then success with a null result. Only
 * the last failure recorded is kept as the cause.
 */
package task.impl;

import java.util.concurrent.ExecutionException;

import task.OnCanceledListener;
import task.OnFailureListener;
import task.OnSuccessListener;

/**
 * 统计任务完成（成功、失败或取消）的监听器，
 * 并在所有任务完成后设置 {@link #taskSource} 的结果
 *
 *  TResult the future result type of the task.
 */
public class CountdownCompletionListener<TResult> implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {

    public final TaskImpl<Void> taskSource;
    public final int totalCount;
    public final Object lock = new Object();

    public int finishedCount;
    public Exception failure;
    public boolean cancelled;

    public CountdownCompletionListener(int totalCount, TaskImpl<Void> taskSource) {
        this.totalCount = totalCount;
        this.taskSource = taskSource;
    }

    /**
     * 任务失败
     *
     * @param e 对应异常
     */
    @Override
    public void onFailure(Exception e) {
        synchronized (lock) {
            finishedCount += 1;
            failure = e;
            checkDone();
        }
    }


    /**
     * Called when the Task is canceled.
     */
    @Override
    public void onCanceled() {
        synchronized (lock) {
            finishedCount += 1;
            cancelled = true;
            checkDone();
        }
    }

    /**
     * Runs only from the three callbacks while they hold the lock. Example with totalCount 3: a
     * success, a cancel and then a failure bring finishedCount to 3 on the third call. Since
     * failure is set, the task gets an ExecutionException wrapping it even though one task was
     * canceled.
     */
    public final void checkDone() {
        if (finishedCount >= totalCount) {
            if (failure != null) {
                taskSource.setException(new ExecutionException("a task failed", failure));
            } else if (cancelled) {
                taskSource.setCanceled();
            } else {
                taskSource.setResult(null);
            }
        }
    }

    /**
     * Called when the Task is completed successfully.
     */

    @Override
    public void onSuccess(TResult result) {
        synchronized (lock) {
            finishedCount += 1;
            checkDone();
        }
    }
}
