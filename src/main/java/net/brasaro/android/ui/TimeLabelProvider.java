/*
 * Supplies title, subtitle, description, hint and item for a numbered position.
 */
package net.brasaro.android.ui;

public interface TimeLabelProvider {
    String getTitle(int position);
    String getSubtitle(int position);
    String getDescription(int position);
    String getHint(int position);
    Object getItem(int position);
}
