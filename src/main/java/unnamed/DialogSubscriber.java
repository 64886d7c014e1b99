/*
 * While its screen is resumed, listens on the event bus for WatchedUpdatedEvent and answers each
 * delivery by showing the PriceAlertsMaxWatchedDialogs dialog through the presenter. onResume
 * subscribes and onPause unsubscribes, so no dialog is requested while the screen is paused.
 */
package unnamed;

import net.brasaro.android.events.EventBus;
import net.brasaro.android.events.EventSubscriber;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.PriceAlertsMaxWatchedDialogs;

public final class DialogSubscriber extends EmptyLifecycleListener implements EventSubscriber
{
    private final EventBus bus;
    private final DialogPresenter dialogs;

    public DialogSubscriber(final EventBus bus, final DialogPresenter dialogs)
    {
        super();
        this.bus = bus;
        this.dialogs = dialogs;
    }

    @Override
    public final void onPause()
    {
        bus.unregister(this);
    }

    @Override
    public final void onResume()
    {
        bus.register(this, WatchedUpdatedEvent.class);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void onEvent(final Object event, final Class eventClass)
    {
        // The event's contents are ignored, so every delivery requests the same tagged dialog.
        dialogs.show(PriceAlertsMaxWatchedDialogs.tag);
    }
}
