/*
 * Reports whether an item is selected and whether it is locked.
 */
package net.brasaro.android.ui;

public interface SelectionState {
    boolean isSelected();
    boolean isLocked();
}
