package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.ui.HiddenResultsView;
import net.brasaro.android.ui.SearchResultItem;

/**
 * Adapter for itinerary items.
 */
public class ItineraryAdapter extends BaseAdapter {

    /** Rows shown by the adapter. */
    protected final List<Row> items = new ArrayList<>();

    /** Activity. */
    protected final Activity activity;

    /** Listener for footer events. */
    private final FooterListener footerListener;

    /** Market. */
    private String market;

    /**
     * Constructor with an activity.
     *
     * @param activity Activity.
     */
    public ItineraryAdapter(
            Activity activity,
            FooterListener footerListener) {
        // A null footerListener is allowed; onLastItemShown checks for it before calling.
        this.activity = activity;
        this.footerListener = footerListener;
    }

    /**
     * Adds the hidden results row, removing the previous one.
     *
     * @param count    Hidden count.
     * @param listener Click listener.
     */
    public final void addHiddenResults(int count, View.OnClickListener listener) {
        // Any earlier hidden results row is removed first, so there is at most one such row.
        removeHiddenResults();
        // The row's position is taken from the list size after that removal, so it lands at the
        // end.
        items.add(Row.ofHiddenResults(items.size(), count, listener));
        notifyDataSetChanged();
    }

    /**
     * Removes the Hidden Results row.
     */
    public final void removeHiddenResults() {
        Row row = null;
        for (Row r : items) {
            // Type 1 marks the hidden results row; only the first match is removed.
            if (r.type == 1) {
                row = r;
                break;
            }
        }
        if (row != null) {
            items.remove(row);
            notifyDataSetChanged();
        }
    }

    /**
     * Clicking on hidden results button.
     *
     * @param position Position at which the button is located.
     * @return True if the button was clicked, false otherwise.
     */
    public final boolean clickHiddenResults(int position) {
        boolean clicked = false;
        // A negative position is not checked here, so get would throw for it.
        if (items.size() > 0 && position < items.size()) {
            Row row = items.get(position);
            if (row.type == 1) {
                // The listener is called with a null view, so it must not use its argument.
                row.listener.onClick(null);
                clicked = true;
            }
        }
        return clicked;
    }

    /**
     * Sets the market passed to each search result cell.
     *
     * @param market Current market.
     */
    public final void setMarket(String market) {
        this.market = market;
    }

    /**
     * Sets the list of itineraries.
     *
     * @param itineraries Itineraries.
     */
    public void setItineraries(List<Itinerary> itineraries) {
        // Earlier rows are dropped, including any hidden results row; positions restart at 0.
        items.clear();
        int index = 0;
        for (Itinerary itinerary : itineraries) {
            items.add(Row.ofItinerary(index++, itinerary));
        }
        notifyDataSetChanged();
    }

    /**
     * Clears all the rows.
     */
    public final void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, 0 and 1; the footer type 2 is outside this range.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Gets the itinerary at the given position.
     *
     * @param position Position.
     * @return Itinerary at position.
     */
    public final Itinerary getItinerary(int position) {
        Itinerary i = null;
        // Past the end, or on an empty list, this gives null, and so does a hidden results row.
        if (items.size() > 0 && position < items.size()) {
            i = items.get(position).itinerary;
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Find the position of a given item.
     *
     * @param item Item to find in the adapter.
     * @return Position.
     */
    public final int positionOf(Object item) {
        for (Row row : items) {
            // Matching is by reference, not equals; an unmatched item gives 0, the same as the
            // first row.
            if (item == row.itinerary) {
                return row.position;
            }
        }
        return 0;
    }

    /**
     * Returns if all rows are enabled or not.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Returns if a given item is enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        Itinerary itinerary = items.get(position).itinerary;
        // Rows with no itinerary, such as hidden results, are always enabled; itineraries are
        // enabled unless invalid.
        return itinerary != null ? !itinerary.isInvalid() : true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Row row = items.get(position);
        if (items.get(position).type == 1) {
            // The recycled view is cast on trust; this holds because getItemViewType keeps view
            // types apart.
            final HiddenResultsView cell = (view == null)
                    ? new HiddenResultsView(activity) : (HiddenResultsView) view;
            cell.setHiddenResultsCount(row.hiddenCount);
            view = cell;
        } else if (items.get(position).type == 0) {
            final SearchResultItem cell = (view == null)
                    ? new SearchResultItem(activity) : (SearchResultItem) view;
            cell.setItinerary(row.itinerary, market);
            // The footer listener fires every time the last row is bound, so it may fire more than
            // once.
            onLastItemShown(position, getCount());
            // A recycled cell may still look pressed from its last use, so that state is reset.
            cell.setPressed(false);
            view = cell;
        } else {
            // Type 2 gives a null view here.
            view = null;
        }
        return view;
    }

    /**
     * Notifies the footer listener when the last item of the list is shown.
     *
     * @param position Current displayed item.
     * @param count    Number of items in the adapter.
     */
    protected final void onLastItemShown(int position, int count) {
        if (footerListener != null && position == count - 1) {
            footerListener.onFooterReached();
        }
    }

    /**
     * Represents a row in the adapter.
     */
    static final class Row {

        /** Position. */
        final int position;

        /** Type (item=0, hidden results=1, footer=2). */
        final int type;

        /** Itinerary. */
        final Itinerary itinerary;

        /** Hidden results count. */
        final int hiddenCount;

        /** Listener for the hidden results row. */
        final View.OnClickListener listener;

        /**
         * Creates a new instance from an itinerary.
         *
         * @param position  Position.
         * @param itinerary Itinerary.
         * @return An instance with position and itinerary.
         */
        static Row ofItinerary(int position, Itinerary itinerary) {
            // Item rows have type 0, no hidden count and no listener.
            return new Row(position, 0, itinerary, 0, null);
        }

        /**
         * Creates a new footer instance with the given position.
         *
         * @param position Position.
         * @return an instance with position and footer.
         */
        static Row ofFooter(int position) {
            // Footer rows have type 2 and no itinerary.
            return new Row(position, 2, null, 0, null);
        }

        /**
         * Creates a new instance for the hidden results.
         *
         * @param position Position.
         * @param count    Count.
         * @param listener Listener when clicked.
         * @return An instance with hidden results row.
         */
        static Row ofHiddenResults(int position, int count, View.OnClickListener listener) {
            // Hidden results rows have type 1 and carry the count shown in their cell.
            return new Row(position, 1, null, count, listener);
        }

        /**
         * Constructor.
         *
         * @param position  Position.
         * @param type      Type.
         * @param itinerary Itinerary.
         * @param count     Hidden results count.
         * @param listener  Listener for hidden results row.
         */
        private Row(
                int position, int type, Itinerary itinerary, int count,
                View.OnClickListener listener) {
            this.position = position;
            this.type = type;
            this.itinerary = itinerary;
            this.hiddenCount = count;
            this.listener = listener;
        }
    }
}
