package net.brasaro.android.activity;

import android.content.Intent;

import unnamed.IntentChooser;

/**
 * Wraps Intent.createChooser behind IntentChooser.
 */
public final class ChooserIntentFactory implements IntentChooser {
    @Override
    public final Intent createChooserIntent(Intent target, String title) {
        return Intent.createChooser(target, title);
    }
}
