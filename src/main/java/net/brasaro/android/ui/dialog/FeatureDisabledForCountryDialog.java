/*
 * Registers a non-cancellable config with a title, a message and one positive button, all saying
 * that a feature is disabled for the user's country, under this class's canonical name on first
 * class initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class FeatureDisabledForCountryDialog {

    public static final String dialogTag = FeatureDisabledForCountryDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.dialog_social_feature_disabled_for_country_title;
        builder.messageRes = R.string.dialog_social_feature_disabled_for_country_message;
        builder.positiveRes = R.string.dialog_social_feature_disabled_for_country_positive_text;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
