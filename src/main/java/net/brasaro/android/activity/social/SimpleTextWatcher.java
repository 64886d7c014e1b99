package net.brasaro.android.activity.social;

import android.text.TextWatcher;

/**
 * A TextWatcher whose subclasses override only the callbacks they need.
 */
abstract class SimpleTextWatcher implements TextWatcher {
    /**
     * afterTextChanged stays abstract, so every subclass has to supply it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
