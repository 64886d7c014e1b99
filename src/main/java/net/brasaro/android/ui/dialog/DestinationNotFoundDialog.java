/*
 * Registers a non-cancellable config with the search-error title, the destination-not-found
 * message and an OK button, under this class's canonical name, when the class is first
 * initialised.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class DestinationNotFoundDialog {

    public static final String dialogTag = DestinationNotFoundDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.search_error_title;
        builder.messageRes = R.string.destination_notfound;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
