/*
 * Lets a caller ask whether a dialog may be dismissed right now.
 */
package net.brasaro.android.ui.dialog;

public interface Dismissable {

    boolean isDismissable();

}
