/*
 * Callback given the Task on completion; it also declares cancel.
 */
package task;

/**
 * 任务完成时得到通知的回调
 */
public interface TaskCallback<TResult> {

    void onComplete(Task<TResult> task);

    void cancel();
}
