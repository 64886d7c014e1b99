package net.brasaro.android.api;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on up to five pooled threads at minimum priority, so background work yields to the
 * UI.
 */
final class ThreadPoolScheduler implements TaskScheduler {
    ScheduledThreadPoolExecutor executor;

    public ThreadPoolScheduler() {
        executor = new ScheduledThreadPoolExecutor(5, new ThreadFactory()
        {
            @Override
            public final Thread newThread(Runnable runnable)
            {
                final Thread thread = new Thread(runnable);
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        });
    }
    
    @Override
    public final void execute(Runnable task) {
         executor.execute(task);
    }

    @Override
    public final void schedule(Runnable task, long whenInMilliseconds) {
         executor.schedule(task, whenInMilliseconds, TimeUnit.SECONDS);
    }

    @Override
    public final void cancel(Runnable task) {
        executor.remove(task);
    }
}
