/*
 * Fetches URLs over HTTP on a pool of four threads and writes each body into a CacheStore. A
 * shared registry keyed by the URL string merges duplicate requests. registerListener returns true
 * only for the first listener of a URL, and that caller is expected to call startDownload. When
 * the download ends, every listener waiting on that URL is taken from the registry at once and
 * notified, on its Handler if it has one. If the last listener is unregistered, the pending Future
 * is cancelled.
 */
package com.solvito.android.util.downloader;

import android.net.Uri;

import com.solvito.android.storage.CacheAccessError;
import com.solvito.android.storage.CacheStore;
import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.CachedStreamLoader;
import unnamed.StreamCallback;

/**
 * Downloads content over HTTP.
 * <p/>
 * Handles deduping submits, and writes results to the supplied {@link CacheStore}
 */
class HttpDownloader implements Downloader {

    private final static String TAG = Logs.buildTag("kkutils", HttpDownloader.class);
    private final IRegisterCallbacks registry;
    private final ExecutorService executor;

    /**
     * Futures are kept only weakly, keyed by URL string, so this map never keeps a finished task
     * reachable. A lookup may therefore find the reference already cleared.
     */
    private final Map<String, WeakReference<Future>> pendingFutures = new HashMap<String, WeakReference<Future>>();

    /**
     * Create a downloader
     *
     * @param registry The download registry
     */
    HttpDownloader(final IRegisterCallbacks registry) {
        executor = Executors.newFixedThreadPool(4);
        this.registry = registry;
    }

    private synchronized void trackFuture(final String key, final Future future) {
        final WeakReference<Future> ref = new WeakReference<Future>(future);
        pendingFutures.put(key, ref);
    }

    private synchronized void cancelDownload(final String key) {
        final WeakReference<Future> ref = pendingFutures.remove(key);
        if (null != ref) {
            final Future future = ref.get();
            if (null != future) {
                // Passing false means a download already running is not interrupted. Only a task
                // that has not yet started is prevented from running.
                future.cancel(false);
            }
        }
    }

    @Override
    public final boolean unregisterListener(final Uri url, final StreamCallback callback) {
        boolean downloadCancelled = false;
        final String urlKey = url.toString();
        final IRegisterCallbacks.Status result = registry.unregister(urlKey, callback);

        // The download is cancelled only once the registry reports that no listener remains for
        // the URL. Removing one of several listeners leaves the shared download running.
        if (IRegisterCallbacks.Status.CALLBACK_REMOVED_NO_MORE_LISTENERS.equals(result)) {
            String.format("%s -- No more listeners registered - Cancelling Download", url.toString());
            cancelDownload(urlKey);
            downloadCancelled = true;
        } else if (IRegisterCallbacks.Status.CALLBACK_REMOVED_LISTENERS_STILL_REMAIN.equals(result)) {
            String.format("%s -- Removed Listener - Leaving Download In Progress for Other Listeners", url.toString());
        }
        else if (IRegisterCallbacks.Status.CALLBACK_REMOVE_REQUEST_IGNORED_LISTENER_NOT_PRESENT.equals(result)) {
            String.format("%s -- Remove Listener Called but no longer registered", url.toString());
        }
        return downloadCancelled;
    }

    @Override
    public final boolean registerListener(final Uri url, final DownloadListener callback) {
        final String urlKey = url.toString();
        final IRegisterCallbacks.Status result = registry.register(urlKey, callback);

        // Only the registration that creates the URL's listener list returns true. Later ones join
        // the download already in flight. Once takeListeners has drained the list, the next
        // registration returns true again.
        return IRegisterCallbacks.Status.DOWNLOAD_REQUIRED.equals(result);
    }

    @Override
    public final void startDownload(final Uri url, final CacheStore cache, final CachedStreamLoader loader) {
        final Future future = executor.submit(new Runnable() {
            @Override
            public void run() {
                final String urlKey = url.toString();
                String.format("%s -- Download Starting", urlKey);

                final HttpClient client = new DefaultHttpClient();
                final HttpGet get = new HttpGet(urlKey);
                // The loader may add request headers before the GET is executed, for example
                // authorisation.
                loader.applyHeaders(get);
                HttpResponse response;

                // The code stays -1 if execute throws. That value is what listeners receive on a
                // network failure.
                int statusCode = -1;

                InputStream inStream = null;
                try {
                    response = HttpInstrumentation.execute(client, get);
                    statusCode = response.getStatusLine().getStatusCode();
                    if (200 == statusCode) {
                        HttpEntity entity = response.getEntity();
                        if (null != entity) {
                            inStream = entity.getContent();
                            // When the cache write fails, listeners get -1, because the HTTP
                            // status of 200 does not describe the failure.
                            boolean result = cache.write(url, inStream);

                            if (result) {
                                // takeListeners removes the list, so each waiting listener is
                                // notified exactly once. A listener that registers after this
                                // point starts a fresh download.
                                notifySuccess(registry.takeListeners(urlKey), url, cache);
                            } else {
                                notifyFailure(registry.takeListeners(urlKey), -1, urlKey);
                            }
                        }
                    } else {
                        notifyFailure(registry.takeListeners(urlKey), statusCode, urlKey);
                    }
                } catch (Exception ex) {
                    // If execute itself failed, the code is -1. If the failure came later, for
                    // example in cache.write, listeners get the status already read, such as 200.
                    notifyFailure(registry.takeListeners(urlKey), statusCode, urlKey);
                } finally {
                    StreamUtils.closeQuietly(inStream);
                }
            }
        });

        // The key matches the one unregisterListener uses, so removing the last listener can find
        // this Future and cancel it.
        trackFuture(url.toString(), future);
    }


    private void notifySuccess(final List<DownloadListener> listeners, final Uri url, final CacheStore cache) {
        String.format("%s -- Download Complete, notifying (%d)", url.toString(), listeners.size());

        for (final DownloadListener listener : listeners) {
            // With a Handler, delivery is posted to that Handler's thread. Without one, the
            // callback runs at once on the pool thread.
            if (null != listener.handler) {
                listener.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(listener, url, cache);
                    }
                });
            } else {
                deliver(listener, url, cache);
            }
        }
    }

    private void deliver(final DownloadListener listener, final Uri url, final CacheStore cache) {
        try {
            // Each listener gets its own stream opened from the cache rather than the network
            // stream. If the cache cannot be opened, the listener gets onError(-1).
            final InputStream stream = cache.open(url);
            listener.callback.onStreamLoaded(stream);
        } catch (CacheAccessError cacheAccessError) {
            listener.callback.onError(-1);
        }
    }

    private void notifyFailure(final List<DownloadListener> listeners, final int errorCode, final String urlKey) {
        String.format("%s -- Download Failed, notifying (%d)", urlKey, listeners.size());

        for (final DownloadListener listener : listeners) {
            if (null != listener.handler) {
                listener.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.callback.onError(errorCode);
                    }
                });
            } else {
                listener.callback.onError(errorCode);
            }
        }
    }
}
