/*
 * Runnable task that drives one SearchExecutor. execute() performs a request and returns its
 * ResponseData; PollingSearchExecutor calls it while replaying a cached entry, and it may throw
 * ServerRequestException.
 */
package net.brasaro.android.api.executors;

import java.io.IOException;
import java.net.URISyntaxException;

import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.searchresults.SearchResult;

public interface SearchTask2<T extends SearchResult> extends Runnable {
    public abstract SearchExecutor<T> getExecutor();

    public abstract void setTimeout(long timeout);

    public abstract boolean isBusy();

    public abstract boolean isFinished();

    public abstract void cancel();

    public abstract void abort2();

    public abstract boolean isPending();

    public abstract ResponseData execute() throws IOException, ServerRequestException, URISyntaxException;
}
