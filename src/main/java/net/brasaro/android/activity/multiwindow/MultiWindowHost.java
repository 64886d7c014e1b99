/*
 * Lets a caller ask whether multi-window mode is active.
 */
package net.brasaro.android.activity.multiwindow;

public interface MultiWindowHost {
    boolean isMultiWindowActive();
}
