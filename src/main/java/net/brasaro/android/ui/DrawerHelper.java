package net.brasaro.android.ui;

/**
 * Holds no members; its listeners are DrawerCallbackListener and ToggleDrawerListener alongside it.
 */
public final class DrawerHelper {
}
