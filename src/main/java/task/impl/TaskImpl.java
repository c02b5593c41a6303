/*
 * Holds one outcome of a task (a result, an exception or a cancellation), and all of its state is
 * guarded by lock. Each setter returns early once complete is true, so the first of setResult,
 * setException or setCanceled wins and later calls are ignored. Callbacks added before completion
 * wait in callbacks. notifyCallbacks copies and clears that list under the lock, then calls each
 * callback after releasing it. A callback added after completion runs at once on the caller's
 * thread.
 */
package task.impl;

import java.util.ArrayList;
import java.util.List;

import task.Task;
import task.TaskCallback;

/**
 * 任务的实现：只能完成一次（成功、失败或取消），完成时通知登记的回调
 */
public class TaskImpl<TResult> extends Task<TResult> {

    public final Object lock = new Object();
    public final List<TaskCallback<TResult>> callbacks = new ArrayList<>();

    public boolean complete;
    public boolean canceled;
    public TResult result;
    public Exception exception;

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // A canceled task, or one holding an exception, is not successful; a completed task
            // whose result is null still is.
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public void addCallback(TaskCallback<TResult> callback) {
        synchronized (lock) {
            if (!complete) {
                callbacks.add(callback);
                return;
            }
        }
        callback.onComplete(this);
    }

    public void setResult(TResult result) {
        synchronized (lock) {
            if (complete) return;
            this.result = result;
            complete = true;
        }
        notifyCallbacks();
    }

    public void setException(Exception exception) {
        synchronized (lock) {
            if (complete) return;
            this.exception = exception;
            complete = true;
        }
        notifyCallbacks();
    }

    public void setCanceled() {
        synchronized (lock) {
            if (complete) return;
            canceled = true;
            complete = true;
        }
        notifyCallbacks();
    }

    private void notifyCallbacks() {
        List<TaskCallback<TResult>> toNotify;
        synchronized (lock) {
            toNotify = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (TaskCallback<TResult> callback : toNotify) {
            callback.onComplete(this);
        }
    }
}
