/*
 * On each dispatch, checks whether the plugin named Xtify is both switched on in its parameters
 * and enabled in the plugin manager.
 */
package net.brasaro.android.api.plugins.push;

import android.content.Context;
import android.content.Intent;

import unnamed.PluginManager;
import unnamed.Plugins;

public final class PushDispatcher
{
    private final PushHandler handler;

    public PushDispatcher(final PushHandler handler)
    {
        this.handler = handler;
    }

    public final void dispatch(final Context context, final Intent intent)
    {
        final PluginManager pm = Plugins.getInstance();
        // Only the exact lowercase text "true" counts as on, and a null value counts as off.
        final String isOn =  pm.getPlugin("Xtify").params.get("IS_ON");
        if (Boolean.TRUE.toString().equals(isOn) && pm.isEnabled("Xtify")) {
            final PushHandler handler = this.handler;
        }
    }
}
