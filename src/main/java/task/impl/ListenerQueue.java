/*
 * Holds Runnables until completion and then runs them in insertion order, while callbacks added
 * after completion run at once on the caller's thread. Adding and completing both take the lock. A
 * runnable added while setCompleted is running waits, then runs directly instead of being lost.
 */
package task.impl;

import java.util.ArrayList;
import java.util.List;

import task.CompletionToken;

/**
 *  监听器队列
 */
public class ListenerQueue extends CompletionToken {

    /** 存储监听器的列表 */
    public final List<Runnable> listeners = new ArrayList<>();

    public final Object lock = new Object();

    public boolean completed = false;

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public CompletionToken addCallback(Runnable runnable) {
        synchronized (lock) {
            if (completed) {
                runnable.run();
            } else {
                listeners.add(runnable);
            }
            return this;
        }
    }

    /**
     * 结束监听器队列
     */
    public final void setCompleted() {
        if (completed) return;
        synchronized (lock) {
            completed = true;
            for (Runnable r : listeners) {
                r.run();
            }
        }
    }

}
