/*
 * Holds one list entry's title and whether the adapter draws it as a header or as a cell.
 */
package net.brasaro.android.ui.SectionList;

public final class SectionListItem {

    public enum ViewType
    {
        SectionHeader(0),
        ListCell(1);

        /**
         * The adapter returns this as the row view type, so the values must stay 0 and 1 to fit
         * its view type count of 2.
         */
        final int index;

        private ViewType(final int index) {
            this.index = index;
        }
    }

    protected String title;
    protected ViewType viewType;

    public SectionListItem(final String title, final ViewType viewType) {
        this.title = title;
        this.viewType = viewType;
    }

    public final String getTitle() {
        return title;
    }

    public final ViewType getViewType() {
        return viewType;
    }

}
