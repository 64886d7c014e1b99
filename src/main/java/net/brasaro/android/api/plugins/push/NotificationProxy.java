/*
 * Broadcast receiver that creates a new PushDispatcher around a new DefaultPushHandler for every
 * broadcast and passes it the context and intent.
 */
package net.brasaro.android.api.plugins.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationProxy extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        new PushDispatcher(new DefaultPushHandler()).dispatch(context, intent);
    }
}
