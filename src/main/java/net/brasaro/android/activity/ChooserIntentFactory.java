/*
 * Returns the platform chooser intent, which lets the user pick the app that handles target, with
 * title as the picker heading.
 */
package net.brasaro.android.activity;

import android.content.Intent;

/**
 * Wraps Intent.createChooser behind unnamed.ChooserIntentFactory.
 */
public final class ChooserIntentFactory implements unnamed.ChooserIntentFactory {
    @Override
    public final Intent createChooserIntent(Intent target, String title) {
        return Intent.createChooser(target, title);
    }
}
