package com.garberia.util.thread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds one static thread pool. initialize must run before execute, since pool is null until then.
 * Each call to initialize replaces the pool and starts another PoolWatchdog thread.
 */
public final class ThreadPoolManager
{
    private static int corePoolSize = 2;
    private static int maxPoolSize = 10;
    private static long keepAliveSeconds = 10L;
    

    private static ThreadPoolExecutor pool;
    private static PoolWatchdog watchdog;
    
    public static void initialize()
    {
        LoggingCallerRunsPolicy loggingcallerrunspolicy = new LoggingCallerRunsPolicy();
        ThreadFactory threadfactory = Executors.defaultThreadFactory();
        // e.g. with 2 core threads busy, the next 6 tasks queue, up to 8 more threads start, and
        // the 17th concurrent task goes to LoggingCallerRunsPolicy.
        pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, new ArrayBlockingQueue(6), threadfactory, loggingcallerrunspolicy);
        watchdog = new PoolWatchdog(pool);
        new Thread(watchdog).start();
        
    }
    
    public static boolean isStarted()
    {
        return pool != null;
    }

    public static void execute(Runnable task)
    {
        pool.execute(task);
    }
}
