/*
 * Registers a dialog config with a title, a message and a positive label but no negative label,
 * under this class's canonical name, at class initialization.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class WatchedFavouritesDialogs {

    public static final String className = WatchedFavouritesDialogs.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(className);
        builder.titleRes = R.string.screen_watched_favourites_migrated;
        builder.messageRes = R.string.screen_watched_favourites_included;
        builder.positiveRes = R.string.favouritesearches_dialog_delete_ok;
        DialogRegistry.register(className, builder.build());
    }
}
