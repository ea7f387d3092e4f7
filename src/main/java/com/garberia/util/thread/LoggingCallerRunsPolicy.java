package com.garberia.util.thread;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Handles tasks the pool refuses by logging them and running them on the submitting thread, which
 * blocks that caller until the task finishes.
 */
public final class LoggingCallerRunsPolicy implements RejectedExecutionHandler
{

    public LoggingCallerRunsPolicy()
    {
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadpoolexecutor)
    {
        Log.e("test",runnable.toString() + "任务队列已满：：" + " 被拒绝加入队列：：");
        runnable.run();
    }
}
