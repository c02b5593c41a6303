/*
 * Abstract result holder exposing a success flag, an exception and a value.
 */
package task;

/**
 * 异步任务的结果
 */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract TResult getResult();
}
