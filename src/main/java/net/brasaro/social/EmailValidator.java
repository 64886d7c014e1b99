package net.brasaro.social;

import android.util.Patterns;

/**
 * Accepts strings that have the form of an e-mail address.
 */
final class EmailValidator implements StringFilter {
    @Override
    public final boolean accept(String target) {
        // Null is rejected first, because a matcher cannot take null.
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
