package net.brasaro.android.ui;

/**
 * Holds no members; its listeners live in the numbered classes alongside it.
 */
public final class DrawerHelper {
}
