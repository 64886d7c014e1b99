/*
 * Sends each lifecycle callback to every registered listener, in the order the listeners were
 * added. LifecycleDialogFragment owns one, calls it from the matching fragment events, and exposes
 * it as a LifecycleListenerRegistry so presenters can register.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CompositeLifecycleListener2 implements ActivityCallbacks, LifecycleListenerRegistry
{
    /**
     * Listeners must not be added from inside a callback, because the for-each iterator would then
     * throw ConcurrentModificationException.
     */
    private final List<ActivityCallbacks> listeners = new ArrayList<ActivityCallbacks>();

    @Override
    public final void addListener(ActivityCallbacks listener)
    {
        // Duplicates are not filtered, so a listener added twice receives each callback twice.
        listeners.add(listener);
    }

    @Override
    public final void onAttach(BundleAccessor state)
    {
        // A listener added after onAttach has run misses that call but still gets later ones. The
        // presenters added in onCreateView therefore start receiving at onLaunch.
        for (ActivityCallbacks listener : listeners)
            listener.onAttach(state);
    }

    @Override
    public final void onLaunch(ViewAccessor view, BundleAccessor state)
    {
        for (ActivityCallbacks listener : listeners)
            listener.onLaunch(view, state);
    }

    @Override
    public final void onShow()
    {
        for (ActivityCallbacks listener : listeners)
            listener.onShow();
    }

    @Override
    public final void onHide()
    {
        for (ActivityCallbacks listener : listeners)
            listener.onHide();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, WindowExtras extras)
    {
        for (ActivityCallbacks listener : listeners)
            listener.onActivityResult(requestCode, resultCode, extras);
    }

    @Override
    public final void onReady()
    {
        for (ActivityCallbacks listener : listeners)
            listener.onReady();
    }

    @Override
    public final void onCleanup()
    {
        for (ActivityCallbacks listener : listeners)
            listener.onCleanup();
    }
}
