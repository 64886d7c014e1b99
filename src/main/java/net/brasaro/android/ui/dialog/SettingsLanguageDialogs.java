/*
 * Registers a spinner dialog config with only a message set, keyed by this class's canonical name,
 * when the class is initialized.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class SettingsLanguageDialogs {

    public static final String className = SettingsLanguageDialogs.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(className);
        builder.messageRes = R.string.settings_language_updating;
        DialogRegistry.register(className, builder.spinner().build());
    }
}
