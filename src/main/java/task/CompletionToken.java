/*
 * Abstract marker that reports completion and accepts callbacks.
 */
package task;

/**
 * 完成标记：完成后运行登记的回调
 */
public abstract class CompletionToken {

    public abstract boolean isCompleted();

    public abstract CompletionToken addCallback(Runnable runnable);
}
