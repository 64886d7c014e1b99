/*
 * Reports whether touch exploration is on. The implementation is chosen once, when the class
 * loads: one asks the AccessibilityManager and the other always answers false.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityCompat {

    static interface AccessibilityImpl {

        boolean isTouchExplorationEnabled(AccessibilityManager accessibilityManager);
    }

    static class BaseAccessibilityImpl implements AccessibilityImpl {

        @Override
        public boolean isTouchExplorationEnabled(AccessibilityManager am) {
            return false;
        }
    }

    static final class TouchExplorationImpl extends BaseAccessibilityImpl {

        @Override
        public final boolean isTouchExplorationEnabled(AccessibilityManager am) {
            return am.isTouchExplorationEnabled();
        }
    }

    private static AccessibilityImpl impl;

    static {
        final int version = Build.VERSION.SDK_INT;
        // API level 14 and later ask the manager. Earlier levels use the base implementation,
        // which returns false without touching the manager.
        if (version >= 14) {
            impl = new TouchExplorationImpl();
        } else {
            impl = new BaseAccessibilityImpl();
        }
    }

    public static boolean isTouchExplorationEnabled(AccessibilityManager accessibilityManager) {
        return impl.isTouchExplorationEnabled(accessibilityManager);
    }

}
