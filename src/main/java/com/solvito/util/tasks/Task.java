package com.solvito.util.tasks;

/**
 * A unit of work for an executor: process() does the work, handleResult() takes its result.
 */
public abstract class Task<T> implements Runnable {

    protected abstract T process();

    protected abstract void handleResult(T result);

    @Override
    public void run() {
        // handleResult runs on the same thread, right after process. An exception from process
        // means handleResult is never called.
        handleResult(process());
    }
}
