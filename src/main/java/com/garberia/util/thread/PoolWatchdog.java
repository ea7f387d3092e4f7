package com.garberia.util.thread;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Polls every intervalSeconds (3, so 3000 ms per sleep). The pool is held but never read.
 */
public final class PoolWatchdog implements Runnable
{

    public PoolWatchdog(ThreadPoolExecutor executor)
    {
        running = true;
        pool = executor;
        intervalSeconds = 3;
    }

    // Sleeps in a loop for as long as running is set; the pool itself is not inspected.
    @Override
    public final void run()
    {
        do
        {
            if(!running)
            {
                break;
            }
            try
            {
                // An interrupt is printed, the interrupt status is kept and running is cleared,
                // which ends the loop.
                Thread.sleep(intervalSeconds * 1000);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                running = false;
            }
        } while(true);
    }

    private boolean running;
    private ThreadPoolExecutor pool;
    private int intervalSeconds;
}
