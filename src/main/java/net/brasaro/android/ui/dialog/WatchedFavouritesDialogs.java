package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class WatchedFavouritesDialogs {

    public static final String className = WatchedFavouritesDialogs.class.getCanonicalName();

    static {
        DialogDefinition.Builder builder = new DialogDefinition.Builder().setTag(className);
        builder.titleId = R.string.screen_watched_favourites_migrated;
        builder.messageId = R.string.screen_watched_favourites_included;
        builder.positiveId = R.string.favouritesearches_dialog_delete_ok;
        // Only a positive button id is set, so this definition has a single button.
        DialogRegistry.register(className, builder.build());
    }
}
