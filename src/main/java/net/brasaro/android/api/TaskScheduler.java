package net.brasaro.android.api;

/**
 * This interface defines a specific task scheduler logic.
 */
public interface TaskScheduler {
    /**
     * Runs a task as soon as possible.
     */
    void execute(Runnable task);

    void schedule(Runnable task, long timeout);
    
    void cancel(Runnable task);
}
