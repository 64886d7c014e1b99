package net.brasaro.android.activity;

import unnamed.EmptyLifecycleListener;

/**
 * Lifecycle handler that reacts to no events, for screens that need a handler but no behaviour.
 */
public final class NoOpActivityHandler extends EmptyLifecycleListener {

    // Lifecycle handler that hooks into no lifecycle events
}
