/*
 * Wraps the system accessibility service so callers can ask whether accessibility is enabled. The
 * manager is looked up once, at construction.
 */
package net.brasaro.android.analytics;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityState {

    private final AccessibilityManager accessibilityManager;

    public AccessibilityState(Context context) {
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public boolean isAccessibilityEnabled() {
       return accessibilityManager.isEnabled();
    }
}
