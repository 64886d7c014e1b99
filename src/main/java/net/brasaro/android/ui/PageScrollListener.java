/*
 * Callback contract for panel slide progress and page selection in a paged view.
 */
package net.brasaro.android.ui;

import android.view.View;

public interface PageScrollListener {
    void onPanelSlid(View left, int position, View right, int positionOffset,
                     boolean panelSlideEnabled);

    void onPageSelected(int position);
}
