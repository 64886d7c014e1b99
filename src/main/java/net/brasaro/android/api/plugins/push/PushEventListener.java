/*
 * Plugin event handler that holds a PushHandler, a LocaleInfo and a set of enabled event ids. The
 * constructor adds ids 2 and 1 to the set the caller passes in, so that set is changed and shared.
 * onStart starts the network service and reads country and language from the LocaleInfo, while
 * onEvent acts only on ids in the set.
 */
package net.brasaro.android.api.plugins.push;

import android.content.Context;

import java.util.Set;

import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.model.ResourceIds;

import unnamed.LocaleInfo;
import unnamed.NoOpEventHandler;
import unnamed.PluginConfig;

public final class PushEventListener extends NoOpEventHandler
{
    private final PushHandler handler;
    private final LocaleInfo tracker;
    private final Set<Integer> enabledIds;

    public PushEventListener(final PushHandler handler, final LocaleInfo tracker, final Set<Integer> enabledIds)
    {
        this.handler = handler;
        this.tracker = tracker;
        this.enabledIds = enabledIds;

        // Writes into the caller's set, so that set must be mutable; adding ids that are already
        // present leaves it unchanged.
        enabledIds.add(2);
        enabledIds.add(1);
    }

    @Override
    public final void onStart(final Context context, final PluginConfig config)
    {
        ServiceLocator.getNetworkService().start();

        final PushHandler handler = this.handler;
        final PushHandler handler1 = this.handler;
        final int icon = ResourceIds.DrawableIds.icon;
        final PushHandler handler2 = this.handler;
        tracker.getCountry2();
        final PushHandler handler3 = this.handler;
        tracker.getLanguage2();
    }

    @Override
    public final void onEvent(final Context context, final int id, final String url, final String colourCode)
    {
        // Ids not in the set are ignored.
        if(enabledIds.contains(id))
        {
            final PushHandler handler = this.handler;
        }
    }
}
