/*
 * Supplies a shared executor that posts each command to the Android main Looper, and builds
 * background thread pools sized from the CPU count. mainThread() hands out the singleton's
 * executor, so all callers share one instance.
 */
package task.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *  异步任务执行器
 */
public final class TaskExecutors {

    /** 实例对象 */
    public static final TaskExecutors INSTANCE = new TaskExecutors();

    /** CPU 核心数 */
    public static final int NUM_CORES = Runtime.getRuntime().availableProcessors();

    /** 核心线程数 */
    public static final int CORE_POOL_SIZE = NUM_CORES + 1;

    /** 最大线程数 */
    public static final int MAX_POOL_SIZE = NUM_CORES * 2 + 1;

    public final Executor mainThreadExecutor = new MainThreadExecutor();

    /**
     * 主线程执行器
     */
    public static class MainThreadExecutor implements Executor {

        @Override
        public void execute(Runnable command) {
            //创建一个运行在主线程的 Handler,然后执行异步任务
            new Handler(Looper.getMainLooper()).post(command);
        }

    }

    /**
     * 新建后台任务执行器
     *
     * @return 任务执行器
     */
    public static ExecutorService newBackgroundExecutor() {
        // With an unbounded LinkedBlockingQueue, extra threads start only when the queue is full,
        // so the pool stays at CORE_POOL_SIZE. For example, 4 cores give at most 5 threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
        // Lets even core threads exit after 1 second idle, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor mainThread() {
        return INSTANCE.mainThreadExecutor;
    }

}
