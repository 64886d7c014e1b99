/*
 * Runs tasks on a scheduled pool with five core threads, all created at minimum priority. schedule
 * wraps each task so that it removes itself from the futures map just before running. cancel uses
 * that map to cancel a pending run.
 */
package net.brasaro.android.api;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

final class ThreadPoolScheduler implements TaskScheduler {
    ScheduledThreadPoolExecutor executor;
    private final ConcurrentHashMap<Runnable, ScheduledFuture<?>> futures =
            new ConcurrentHashMap<Runnable, ScheduledFuture<?>>();

    public ThreadPoolScheduler() {
        // Five core threads, each created at the lowest Java thread priority.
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
    public final void schedule(final Runnable task, long whenInSeconds) {
         final ScheduledFuture<?> future = executor.schedule(new Runnable() {
             @Override
             public void run() {
                 futures.remove(task);
                 task.run();
             }
         }, whenInSeconds, TimeUnit.SECONDS);
         futures.put(task, future);
         // If the wrapper ran before put, its own remove came too early. This drops the stale
         // mapping, and the two-argument remove leaves alone any newer future for the same task.
         if (future.isDone()) {
             futures.remove(task, future);
         }
    }

    @Override
    public final void cancel(Runnable task) {
        final ScheduledFuture<?> future = futures.remove(task);
        if (future != null) {
            // Passing false lets a run that is already underway finish instead of interrupting it.
            future.cancel(false);
        }
        executor.remove(task);
    }
}
