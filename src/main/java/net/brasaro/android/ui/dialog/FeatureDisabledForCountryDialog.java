package net.brasaro.android.ui.dialog;

import net.brasaro.android.AppResources;

/**
 * Feature unavailable in the user's country. It cannot be cancelled.
 */
public class FeatureDisabledForCountryDialog {

    public static final String dialogTag = FeatureDisabledForCountryDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = AppResources.string.dialog_social_feature_disabled_for_country_title;
        builder.messageRes = AppResources.string.dialog_social_feature_disabled_for_country_message;
        builder.positiveRes = AppResources.string.dialog_social_feature_disabled_for_country_positive_text;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
