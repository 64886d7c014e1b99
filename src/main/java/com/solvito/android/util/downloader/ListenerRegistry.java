/*
 * Maps each URL string to the listeners waiting for it, with every method synchronized on this
 * instance. register reports whether the URL's list was new, meaning a download must begin.
 * unregister reports whether the list is now empty. takeListeners removes and returns the whole
 * list, so each download's listeners are handed over once.
 */
package com.solvito.android.util.downloader;

import com.solvito.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StreamCallback;

/**
 * Registry of all callback listeners, and urls for which those listeners are waiting
 * for.
 * <p/>
 * This class is thread safe.
 */
class ListenerRegistry implements IRegisterCallbacks {
    private final static String TAG = Logs.buildTag("kkutils", ListenerRegistry.class);

    private final Map<String, List<DownloadListener>> listenersByUrl = new HashMap<String, List<DownloadListener>>();

    @Override
    public final synchronized IRegisterCallbacks.Status register(final String url, final DownloadListener callback) {
        IRegisterCallbacks.Status result = IRegisterCallbacks.Status.CALLBACK_REGISTERED;

        List<DownloadListener> callbacks = listenersByUrl.get(url);
        // An empty list left behind also counts as new, so the caller is told to start a download.
        if (null == callbacks || callbacks.size() == 0) {
            callbacks = new ArrayList<DownloadListener>();
            listenersByUrl.put(url, callbacks);
            result = IRegisterCallbacks.Status.DOWNLOAD_REQUIRED;
        }

        // contains uses DownloadListener's identity, so the same instance is added only once. A
        // new listener object that wraps the same callback is still added.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            final int size = callbacks.size();
            String.format("%s -- Adding Interest (%d)", url, size);
        }

        return result;
    }

    @Override
    public final synchronized IRegisterCallbacks.Status unregister(final String url, final StreamCallback streamCallback) {
        IRegisterCallbacks.Status status = IRegisterCallbacks.Status.CALLBACK_REMOVE_REQUEST_IGNORED_LISTENER_NOT_PRESENT;

        final List<DownloadListener> callbacks = listenersByUrl.get(url);
        if (null != callbacks) {
            DownloadListener foundListener = null;

            for (final DownloadListener listener : callbacks) {
                // Listeners are matched by callback identity, and only the first match is removed.
                if (listener.callback == streamCallback) {
                    foundListener = listener;
                    break;
                }
            }

            if (null != foundListener) {
                status = IRegisterCallbacks.Status.CALLBACK_REMOVED_LISTENERS_STILL_REMAIN;
                callbacks.remove(foundListener);
                // The URL's entry is dropped once its list is empty. A later register then reports
                // DOWNLOAD_REQUIRED.
                if (callbacks.size() == 0) {
                    status = IRegisterCallbacks.Status.CALLBACK_REMOVED_NO_MORE_LISTENERS;
                    listenersByUrl.remove(url);
                }
            }
        }

        return status;
    }

    @Override
    public final synchronized List<DownloadListener> takeListeners(final String url) {
        // If no one is waiting, an empty list is returned, so callers can loop over the result
        // without a null check.
        List<DownloadListener> callbacks = listenersByUrl.remove(url);
        if (null == callbacks) {
            callbacks = new ArrayList<DownloadListener>();
        }
        return callbacks;
    }
}
