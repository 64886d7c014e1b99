/*
 * Shows a horizontally scrolling strip of days from startDate to endDate, one price per day, with
 * a blank header slot before each later first-of-month. List positions map to day indices through
 * adjustForMonthHeaders, and the adapter reads prices, the selection and the reference index to
 * build item views. Scrolling reports positions to onVisibleRangeChanged, which tracks the visible
 * days, tells the TimelineListener about newly reached months, lays out the month labels and
 * toggles the snap buttons. Pinch gestures scale item widths between 0.2 and 1, and SavedState
 * carries the scroll position and zoom.
 */
package net.brasaro.android.ui.timeline;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvito.android.dateFormatter.DateFormatType;
import com.solvito.android.ui.HorizontalListView;
import com.solvito.android.ui.PinnableHorizontalListView;
import com.solvito.util.DateUtils;
import com.solvito.util.Logs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.brasaro.android.R;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.delegates.Func2;
import net.brasaro.android.api.model.destinations.AbstractBrowseQuote;
import net.brasaro.android.api.model.destinations.BrowseCalendar;
import net.brasaro.android.api.searchresults.CalendarBrowseSearchResult;

import unnamed.AdEligibility;
import unnamed.AppDateUtils;
import unnamed.CalendarUtils;
import unnamed.DateFormatProviderFactory;
import unnamed.DateFormatter;
import unnamed.DateFormatter3;

public class Timeline extends LinearLayout implements ScaleGestureDetector.OnScaleGestureListener,
        AdapterView.OnItemSelectedListener, HorizontalListView.OnVisibleRangeChangedListener {

    private static final String logTag = Logs.buildTag("skyscanner", Timeline.class);

    /**
     * Month offsets are counted from startDate's month. The selected date is null when a tap
     * cleared the selection.
     */
    public static interface TimelineListener {
        void onVisibleMonthChanged(Timeline timeline, int monthOffset);

        void onDateSelected(Timeline timeline, Date date);
    }


    private Context context;

    private PinnableHorizontalListView listView;
    private ProgressBar progressBar;

    private TextView titleView;
    private ImageView planeIcon;

    private TimelineLabelLayout monthLabels;

    private TidelineFrameLayout tidelineFrame;

    private final TimelineAdapter timelineAdapter;

    private final TimelineMetrics itemMetrics;

    private final Display display;

    /**
     * This is static, so pressing a snap button on any Timeline suspends pinch zooming in all of
     * them.
     */
    private static boolean touchActive = false;

    private ImageView snapLeftButton;
    private ImageView snapRightButton;

    private Date startDate;
    private Date endDate;
    /**
     * Holds one entry per day from startDate, -1 while no price is known. The list index is the
     * day index, not the list position.
     */
    private ArrayList<Double> prices;
    /**
     * Holds the list positions of header slots, in ascending order. getItemViewType relies on that
     * order to stop early.
     */
    private ArrayList<Integer> monthStartIndices;

    /**
     * Must be set before any scrolling or user selection, since onVisibleRangeChanged and
     * setSelectedIndex call it without a null check.
     */
    private TimelineListener rangeListener;

    /**
     * 0 is the departure timeline: departure title, north-east plane icon, outbound slots, and
     * days after the reference marked unavailable. 1 is the return timeline, with the opposite
     * choices.
     */
    private int type = 0;

    /**
     * onScale keeps zoomScale within 0.2 to 1. previousZoomScale is the value at the end of the
     * last pinch and decides which analytics event is sent.
     */
    private float zoomScale = 1;
    private float previousZoomScale = zoomScale;
    /**
     * Double.MAX_VALUE means no available day has a price, and updateTideline then hides the
     * tideline.
     */
    private double lowestPrice = Double.MAX_VALUE;

    /**
     * These are day indices with header slots removed. selectedIndex and referenceIndex use -1 for
     * none.
     */
    private int firstVisibleIndex = 0;
    private int lastVisibleIndex = 0;
    private int selectedIndex = -1;
    private int referenceIndex = -1;

    /**
     * The largest month offset the right edge has reached; it never decreases.
     */
    private int furthestVisibleMonth = 0;

    /**
     * dateAtIndex uses workCalendar and monthOffsetAt uses scratchCalendar, so repeated calls
     * reuse one instance each.
     */
    private final Calendar workCalendar = CalendarUtils.newCalendar();
    private final Calendar scratchCalendar;

    public Timeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.itemMetrics = new TimelineMetrics(context);
        // The adapter is built here but attached only after initDates, because its getCount reads
        // prices and monthStartIndices.
        this.timelineAdapter = new TimelineAdapter(itemMetrics,
                new RotatedChevronCache(context));

        WindowManager windowManager =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
        // Fills prices and monthStartIndices for a default one-year range starting today.
        initDates();


        LayoutInflater inflater = LayoutInflater.from(this.context);

        View parentView = inflater.inflate(R.layout.timeline, null);

        this.addView(parentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        this.listView = (PinnableHorizontalListView) findViewById(R.id.listview);
        listView.setAdapter(timelineAdapter);
        listView.setOnItemSelectedListener(this);
        listView.setOnVisibleRangeChangedListener(this);
        listView.setOverscrollDistance(AdEligibility.toPixels(96, this.context));

        this.progressBar = (ProgressBar) findViewById(R.id.timeline_progressbar);

        listView.setRestorePositionOnConfigurationChange(false);

        Calendar _calender = CalendarUtils.newCalendar();
        _calender.setTime(this.startDate);

        this.titleView = (TextView) findViewById(R.id.timeline_title);

        this.planeIcon = (ImageView) findViewById(R.id.timeline_plane_direction);

        // The label layout gets three lookups: day index to date, date to a month-and-year label
        // formatted in UTC, and date to the item view the adapter last built for that date.
        this.monthLabels = new TimelineLabelLayout(
                (TextView) findViewById(R.id.timeline_month_label_lower),
                (TextView) findViewById(R.id.timeline_month_label_upper),
                new Func1() {
                    @Override
                    public Object call(Object input) {
                        final Integer index = (Integer) input;
                        return Timeline.this.dateAtIndex(index);
                    }
                },
                new Func1() {
                    @Override
                    public Object call(Object input) {

                        final Date date = (Date) input;
                        // The format provider is asked for a "MMM yyyy" formatter and also
                        // receives a formatter that formats by DateFormatTypeMY.
                        return DateFormatProviderFactory.createFormatProvider()
                                .getFormatter("MMM yyyy", new DateFormatter3() {
                                    @Override
                                    public String format(Date theParam, TimeZone timeZone) {
                                        return DateFormatter.formatByType(DateFormatType.DateFormatTypeMY, theParam);
                                    }
                                })
                                .format(date, TimeZone.getTimeZone("UTC"));
                    }
                },
                new Func1() {
                    @Override
                    public Object call(Object input) {
                        final Date date = (Date) input;
                        // Only dates that getView has already rendered are in dateViews; any other
                        // date gives null.
                        return Timeline.this.timelineAdapter.dateViews.get(date);
                    }
                },
                new TitleFadeController((TextView) findViewById(R.id.timeline_title),
                        findViewById(R.id.timeline_month_label_blend),
                        itemMetrics),
                itemMetrics.itemWidth,
                display.getWidth()
        );

        this.tidelineFrame = (TidelineFrameLayout) findViewById(R.id.timeline_tideline_frame);

        this.snapLeftButton = (ImageView) findViewById(R.id.timeline_snap_button_left);
        this.snapRightButton = (ImageView) findViewById(R.id.timeline_snap_button_right);


        // Both buttons do the same thing: scroll so the selected day starts half a display width
        // from the left.
        snapLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                snapToSelected();
            }
        });
        snapRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                snapToSelected();
            }
        });

        // while a snap button is pressed, pinch zooming is ignored
        final OnTouchListener touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchActive = true;
                        break;
                    }
                    // A release or a cancelled gesture clears the flag.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        touchActive = false;
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the click listeners above still
                // fire.
                return false;
            }
        };
        snapLeftButton.setOnTouchListener(touchListener);
        snapRightButton.setOnTouchListener(touchListener);

        this.scratchCalendar = CalendarUtils.newCalendar();
    }

    private void initDates() {
        prices = new ArrayList<Double>();
        Calendar calendar = CalendarUtils.newCalendar();
        if (startDate == null) {
            startDate = calendar.getTime();
        }
        if (endDate == null) {
            calendar.setTime(startDate);
            calendar.add(Calendar.YEAR, 1);
            CalendarUtils.normalize(calendar);
            endDate = calendar.getTime();
        }
        // The total number of days in the range; each day adds one prices entry in the loop below.
        int total = (int) AppDateUtils.daysBetween(CalendarUtils.newCalendar(), startDate, endDate);

        // a header slot is inserted before each first day of a month, except the very first slot
        Calendar calendar1 = CalendarUtils.newCalendar();
        calendar1.setTime(startDate);
        monthStartIndices = new ArrayList<Integer>();
        int index = 0;
        // done starts true, so the first slot is never a header even when startDate is a first of
        // the month. It also blocks a second header for the same day, because the date only
        // advances in the else branch.
        boolean done = true;
        // Example: starting on the 30th of a 31-day month with total 4 gives positions 30th, 31st,
        // header, 1st, 2nd. That leaves four prices entries and monthStartIndices [2].
        while (total > 0) {
            if (!done && calendar1.get(Calendar.DAY_OF_MONTH) == 1) {
                monthStartIndices.add(index);
                done = true;
            } else {
                prices.add(-1d);
                calendar1.add(Calendar.DAY_OF_YEAR, 1);
                total -= 1;
                done = false;
            }
            index++;
        }
    }

    public final int getFurthestVisibleMonth() {
        return furthestVisibleMonth;
    }

    public final int getType() {
        return type;
    }

    /**
     * The title and icon change at once, but prices stay as they are until updatePrices runs
     * again.
     */
    public void setType(int type) {
        this.type = type;
        updateTitle();

        if (type == 0) {
            planeIcon.setImageResource(R.drawable.searchresults_tableheader_plane_ne_normal);
        } else {
            planeIcon.setImageResource(R.drawable.searchresults_tableheader_plane_nw_normal);
        }
    }

    public final void updateTitle() {
        titleView.setText(type == 0 ? R.string.timeline_title_departure : R.string.timeline_title_return);
    }

    /**
     * Rebuilds prices as all -1, and the header positions, for the new range. selectedIndex and
     * referenceIndex keep their old day indices.
     */
    public void setDateRange(Date start, Date end) {
        this.startDate = start;
        this.endDate = end;
        initDates();
    }

    public void setReferenceDate(Date date) {
        // A date outside the range gives -1, which removes the reference so no day is unavailable.
        this.referenceIndex = indexOfDate(date, false);
        ((BaseAdapter) listView.getListAdapter()).notifyDataSetChanged();
    }

    public final Date getLastVisibleDate() {
        // Walks children from the right end, counting down from lastVisibleIndex and skipping
        // children that adjustForMonthHeaders marks as headers. It stops at the first child whose
        // right edge fits within this view's width. With no children the result is null.
        int index = -1;
        final int childCount = listView.getChildCount();

        if (childCount != 0) {
            // Starts one past, so the first decrement in the loop lands on lastVisibleIndex for
            // the rightmost day child.
            index = lastVisibleIndex + 1;
            int i = 0;
            while (adjustForMonthHeaders(childCount - 1 - i) == -1) {
                i++;
            }
            for (; ; ) {
                View v = listView.getChildAt(childCount - 1 - i);
                i++;
                index--;
                while (adjustForMonthHeaders(childCount - 1 - i) == -1) {
                    i++;
                }
                if (v == null || v.getRight() <= getWidth()) {
                    // Running out of children gives -1 and therefore a null date.
                    index = v == null ? -1 : index;
                    break;
                }
            }
        }
        return dateAtIndex(index);
    }

    public final Date getFirstVisibleDate() {
        // Mirrors getLastVisibleDate from the left: it steps past each day child whose left edge
        // is off screen, so the result is the first fully visible day.
        int index;
        if (listView.getChildCount() == 0) {
            index = -1;
        } else {
            int i = 0;
            index = firstVisibleIndex;
            while (adjustForMonthHeaders(i) == -1) {
                i++;
            }
            View view = listView.getChildAt(i + 0);
            while (view != null && view.getLeft() < 0) {
                i++;
                index++;
                while (adjustForMonthHeaders(i + 0) == -1) {
                    i++;
                }
                view = listView.getChildAt(i + 0);
            }
        }
        return dateAtIndex(index);
    }

    public void setOnVisibleRangeChangedListener(TimelineListener listener) {
        this.rangeListener = listener;
    }

    public final boolean hasSelection() {
        return selectedIndex != -1;
    }

    public final Date getSelectedDate() {
        return dateAtIndex(selectedIndex);
    }

    public void setSelectedDate(Date date, boolean fromUser) {
        // An out-of-range date maps to -1, which clears the selection.
        setSelectedIndex(indexOfDate(date, false), fromUser);
    }

    private void setSelectedIndex(int index, boolean fromUser) {
        // Selecting the index that is already selected toggles the selection off. A header
        // position arrives as -1, so it also clears the selection.
        selectedIndex = selectedIndex == index ? -1 : index;

        if (fromUser) {
            // The listener receives null when the selection was cleared.
            rangeListener.onDateSelected(this, dateAtIndex(selectedIndex));
        }

        ((BaseAdapter) listView.getListAdapter()).notifyDataSetChanged();
    }

    public final double getSelectedPrice() {
        // Returns -1 when nothing is selected; otherwise returns whatever updatePrices stored,
        // which may itself be -1.
        return selectedIndex == -1 ? -1 : prices.get(selectedIndex);
    }

    public synchronized void setDataDownloadingSpinnerVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public final void snapToSelected() {
        // Half the display width is subtracted from the item's scroll offset, so the selected day
        // starts at mid-screen.
        scrollToItemId(selectedIndex, display.getWidth() / 2);
    }

    @Override
    public final void onVisibleRangeChanged(HorizontalListView listView, int first, int last) {
        String.format("onVisibleRangeChanged: %d->%d views on screen %d", first, last, last - first + 1);
        // An empty range, where first is greater than last, is ignored and the previous state
        // stays.
        if (first <= last) {
            int lastFirst = firstVisibleIndex;
            int lastLast = lastVisibleIndex;

            int lastFirstMonth = monthOffsetAt(lastFirst);
            int lastLastMonth = monthOffsetAt(lastLast);

            // Both ends are narrowed inward until they are day slots, then converted to day
            // indices.
            while (adjustForMonthHeaders(first) == -1) {
                first++;
            }
            while (adjustForMonthHeaders(last) == -1) {
                last--;
            }

            firstVisibleIndex = adjustForMonthHeaders(first);
            lastVisibleIndex = adjustForMonthHeaders(last);

            int newFirstMonth = monthOffsetAt(firstVisibleIndex);
            int newLastMonth = monthOffsetAt(lastVisibleIndex);

            // Only movement into a new month is reported: an earlier first month or a later last
            // month. Scrolling within months already shown reports nothing.
            if (newFirstMonth < lastFirstMonth) {
                rangeListener.onVisibleMonthChanged(this, newFirstMonth);
            }
            if (newLastMonth > lastLastMonth) {
                rangeListener.onVisibleMonthChanged(this, newLastMonth);
                furthestVisibleMonth = Math.max(furthestVisibleMonth,
                        newLastMonth);
            }

            // Labels and snap buttons are refreshed after the indices change, because both read
            // firstVisibleIndex and lastVisibleIndex.
            monthLabels.layoutLabels(firstVisibleIndex, lastVisibleIndex);

            updateSnapButtons();
        }
    }

    /**
     * The left button shows when the selected day lies before the first visible day, and the right
     * button when it lies after the last. Both hide when nothing is selected.
     */
    private void updateSnapButtons() {
        boolean left = selectedIndex != -1
                && firstVisibleIndex > selectedIndex;
        snapLeftButton.setVisibility(left ? VISIBLE : GONE);
        boolean right = selectedIndex != -1
                && lastVisibleIndex < selectedIndex;
        snapRightButton.setVisibility(right ? VISIBLE : GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                               long id) {
        setSelectedIndex(adjustForMonthHeaders(pos), true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (!touchActive) {
            // Scale factors accumulate by multiplication and are then clamped. Example: 0.5 times
            // 3 gives 1.5, clamped to 1.0. The adapter refresh rebuilds item widths from the new
            // scale.
            zoomScale *= scaleGestureDetector.getScaleFactor();
            zoomScale = Math.max(0.2f, Math.min(zoomScale, 1.0f));

            ((BaseAdapter) listView.getListAdapter()).notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector arg0) {
        if (!touchActive) {
            // Pinning is paired with the stopPinning call in onScaleEnd; both are skipped while a
            // snap button is pressed.
            listView.startPinning();
            listView.setScalingStarted();
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector arg0) {
        if (!touchActive) {
            HashMap<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("Scale", String.valueOf(zoomScale));

            // A smaller scale than at the end of the last pinch counts as zoom out; an equal or
            // larger one counts as zoom in.
            if (previousZoomScale > zoomScale) {
                Analytics.sendEvent("ChartZoomOut", eventParams);
            } else {
                Analytics.sendEvent("ChartZoomIn", eventParams);
            }

            previousZoomScale = zoomScale;

            listView.stopPinning();
            listView.setScalingStopped();
        }
    }

    public final void updatePrices(CalendarBrowseSearchResult searchResult, Date date, double priceForComparison) {
        // lowestPrice is reset before the null check. So a null result keeps the old prices, but
        // the next updateTideline hides the tideline.
        this.lowestPrice = Double.MAX_VALUE;
        if (searchResult == null) {
            return;
        }
        final int total = prices.size();
        // Every day is cleared to -1 first, so days without a slot show no price.
        for (int i = 0; i < total; i++) {
            prices.set(i, -1d);
        }

        List<BrowseCalendar.DaySlot> set;
        BrowseCalendar.DaySlot compareSlot;

        boolean departDropoff;

        // The departure timeline reads outbound slots and compares against the inbound slot for
        // the given date; the return timeline does the reverse.
        switch (type) {
            case 0:
                set = searchResult.getOutboundCalendar().getSlots();
                compareSlot = searchResult.getInboundCalendar().getSlot(date);
                departDropoff = true;
                break;
            case 1:
                set = searchResult.getInboundCalendar().getSlots();
                compareSlot = searchResult.getOutboundCalendar().getSlot(date);
                departDropoff = false;
                break;
            default:
                set = null;
                compareSlot = null;
                departDropoff = true;
                break;
        }

        // Slot i is taken as day index i, and the loop stops at the shorter of the two lists.
        for (int i = 0; i < set.size() && i < prices.size(); i++) {
            final BrowseCalendar.DaySlot currentSlot = set.get(i);
            if (currentSlot != null) {
                double price = -1;
                // stateAt reads selectedIndex and referenceIndex, so the reference and selection
                // must be set before this call for unavailable days to be recognised.
                boolean stateEqualsUnavailable = stateAt(i) == TimelineItem.State.UNAVAILABLE;
                // A day shows its own cheapest quote when there is no comparison slot, when
                // priceForComparison is -1, or when the day is unavailable.
                if (compareSlot == null || priceForComparison == -1 || stateEqualsUnavailable) {
                    final AbstractBrowseQuote quote = currentSlot.getCheapestQuote();
                    price = (quote == null ? -1 : quote.getPriceValue());
                } else {
                    final AbstractBrowseQuote returnQuote = currentSlot.findReturnQuote(date, departDropoff ? 1 : 0);

                    if (returnQuote != null) {
                        // With a positive comparison price, the day shows the difference of the
                        // rounded-up prices. Example: return 250.5 against comparison 100.2 gives
                        // 251 - 101 = 150.
                        price = (priceForComparison > 0) ?
                                Math.ceil(returnQuote.getPrice()) - Math.ceil(priceForComparison) : returnQuote.getPriceValue();
                    }

                    // two single legs may be cheaper than the return quote
                    AbstractBrowseQuote compareQuote = compareSlot.getCheapestOutboundQuote();
                    AbstractBrowseQuote longStayQuote = currentSlot.getCheapestOutboundQuote();

                    if (compareQuote != null && longStayQuote != null) {
                        // Continuing the example, legs of 120 and 110 sum to 230, below 250.5, so
                        // the price becomes 230 - 101 = 129. Without a positive comparison price,
                        // only this slot's outbound leg is shown.
                        double longStayPrice = compareQuote.getPrice() + longStayQuote.getPrice();
                        if (returnQuote == null || longStayPrice < returnQuote.getPrice()) {
                            price = (priceForComparison > 0) ? Math.ceil(longStayPrice) - Math.ceil(
                                    priceForComparison) : longStayQuote.getPrice();
                        }
                    }
                }

                // Unavailable days and days without a price never set the tideline's lowest price.
                if (!stateEqualsUnavailable && price != -1) {
                    lowestPrice = Math.min(lowestPrice, price);
                }
                prices.set(i, price);
            }
        }
    }

    public final void updateTideline() {
        // Uses the lowest price from the last updatePrices. The adapter refresh below then passes
        // it to every visible item.
        if (lowestPrice == Double.MAX_VALUE) {

            tidelineFrame.setVisibility(GONE);
        } else {
            tidelineFrame.setVisibility(VISIBLE);
            tidelineFrame.setLowestPrice(lowestPrice);
        }

        ((BaseAdapter) listView.getListAdapter()).notifyDataSetChanged();

        updateSnapButtons();
    }


    public final void syncScrollWith(Timeline other) {
        // Copies the other timeline's scroll position as it is, without mapping through dates.
        int scrollPosition = other.listView.getScrollPosition();
        listView.setScrollPosition(scrollPosition);
    }

    public final void scrollToDate(Date date, int offset) {
        // Dates outside the range are clamped to the first or last day before the scroll.
        int index = indexOfDate(date, true);
        scrollToItemId(index, 0);
    }

    private void scrollToItemId(int id, int offset) {
        // A linear search for the list position whose item id equals the day index. When nothing
        // matches, position ends at getCount().
        int position = 0;
        for (; position < timelineAdapter.getCount(); position++) {
            if (timelineAdapter.getItemId(position) == id) {
                break;
            }
        }
        final int x = listView.getOffsetBetween(0, position) - offset + listView.getScrollOrigin();
        // The target is clamped so the list never scrolls before its scroll origin.
        listView.setScrollPosition(Math.max(x, listView.getScrollOrigin()));
    }

    // maps a list position to a day index, or -1 for a month header slot
    private int adjustForMonthHeaders(int index) {
        int result = index;
        // Each header before the position lowers the day index by one. Example: with headers at
        // [2, 33], position 34 maps to 32 and position 33 maps to -1.
        for (Integer headerIndex : monthStartIndices) {
            if (headerIndex < index) {
                result--;
            } else if (headerIndex == index) {
                result = -1;
                break;
            }
        }
        return result;
    }

    /**
     * Negative indices and days past endDate give null, so callers can pass -1 without checking.
     */
    private Date dateAtIndex(int index) {
        Date date = null;
        if (index >= 0) {
            Date d = DateUtils.addToDate(workCalendar,
                    startDate,
                    Calendar.DATE,
                    index);
            // endDate itself counts as inside the range.
            if (!d.after(endDate)) {
                date = d;
            }
        }

        return date;
    }

    /**
     * An out-of-range date gives -1 unless clipToRange is set, which snaps it to the first or last
     * day. A null date gives -1 either way. Days are counted in UTC.
     */
    private int indexOfDate(Date date, boolean clipToRange) {
        int index = -1;
        if (date != null && (clipToRange || !date.before(startDate) && !date.after(endDate))) {
            if (date.before(startDate)) {
                date = startDate;
            }
            if (date.after(endDate)) {
                date = endDate;
            }
            index = (int) AppDateUtils.dayCountBetween(startDate, date, TimeZone.getTimeZone("UTC"), false);
        }
        return index;
    }

    /**
     * Counts months between startDate's month and the day's month, across years. Example: starting
     * in November with a day in February of the next year gives 1 - 10 + 12 × 1 = 3. An invalid
     * index gives 0, the same as the first month.
     */
    private int monthOffsetAt(int index) {
        int month = 0;
        scratchCalendar.setTime(startDate);
        final int startMonth = scratchCalendar.get(Calendar.MONTH);
        final int startYear = scratchCalendar.get(Calendar.YEAR);

        final Date date = dateAtIndex(index);
        if (date != null) {
            scratchCalendar.setTime(date);
            final int currentMonth = scratchCalendar.get(Calendar.MONTH);
            final int currentYear = scratchCalendar.get(Calendar.YEAR);

            month = currentMonth - startMonth + 12 * (currentYear - startYear);
        }

        return month;
    }

    private TimelineItem.State stateAt(int index) {
        // The selection wins. Otherwise, with a reference set, the departure timeline marks days
        // after it unavailable and the return timeline marks days before it.
        return index == selectedIndex ? TimelineItem.State.SELECTED :
                (type == 0 && referenceIndex != -1 && index > referenceIndex) ? TimelineItem.State.UNAVAILABLE :
                        (type == 1 && referenceIndex != -1 && index < referenceIndex)
                                ? TimelineItem.State.UNAVAILABLE : TimelineItem.State.AVAILABLE;
    }

    /**
     * Builds one view per list position: a TimelineItem for each day and an empty spacer View for
     * each header slot, sized from the current zoom.
     */
    private final class TimelineAdapter extends BaseAdapter {

        private final TimelineMetrics itemMetrics;
        private LayoutParams emptyParams;

        /**
         * Maps each rendered date to the last view that showed it, for the month label lookup.
         * Entries are overwritten but never removed.
         */
        final Map<Date, View> dateViews = new HashMap<Date, View>();

        /**
         * Caches one LayoutParams per distinct zoom value, so refreshes at the same scale reuse
         * it.
         */
        private final Map<Float, LinearLayout.LayoutParams> paramsByZoom = new HashMap<Float, LinearLayout.LayoutParams>();

        private final RotatedChevronCache stateFactory;

        TimelineAdapter(final TimelineMetrics itemMetrics,
                        final RotatedChevronCache stateFactory) {
            this.itemMetrics = itemMetrics;
            this.stateFactory = stateFactory;
        }

        @Override
        public final int getCount() {
            // Days plus header slots, so list positions outnumber day indices by the number of
            // headers.
            return prices.size() + monthStartIndices.size();
        }

        @Override
        public final Object getItem(int position) {
            int index = (int) getItemId(position);
            // Header slots have no item and return null.
            return index == -1 ? null : prices.get(index);
        }

        @Override
        public final long getItemId(int position) {
            return adjustForMonthHeaders(position);
        }

        @Override
        public final int getItemViewType(int position) {
            // Stops once entries pass the position, relying on the ascending order that initDates
            // produces. -1 marks a header and 0 a day.
            for (Integer index : monthStartIndices) {
                if (index == position) {
                    return -1;
                } else if (index > position) {
                    break;
                }
            }
            return 0;
        }

        @Override
        public final int getViewTypeCount() {
            return 2;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            View returnView = view;

            switch (getItemViewType(position)) {
                case 0: {
                    final TimelineItem timelineItem;
                    // Only views whose class is exactly TimelineItem are reused; a spacer View
                    // passed back from a header slot is replaced.
                    if (view == null || view.getClass() != TimelineItem.class) {
                        timelineItem = new TimelineItem(
                                context,
                                itemMetrics,
                                new StateDrawables(context.getResources()),
                                new CalendarTypefaceProvider(new Func2() {
                                    @Override
                                    public Object call(Object typeface, Object style) {
                                        return Typeface.create((Typeface) typeface, ((Integer) style).intValue());
                                    }
                                }),
                                stateFactory
                        );
                        returnView = timelineItem;
                    } else {
                        timelineItem = (TimelineItem) view;
                    }
                    int index = adjustForMonthHeaders(position);
                    double price = prices.get(index);

                    float zoomScale = Timeline.this.zoomScale;
                    Context context = Timeline.this.context;
                    LayoutParams params = paramsByZoom.get(zoomScale);

                    if (params == null) {
                        // Example: a base width of 120 at zoom 0.5 gives 60 pixels, truncated
                        // toward zero.
                        int sparseWidth = (int) (itemMetrics.baseWidth * zoomScale);
                        params = new LayoutParams(sparseWidth, LayoutParams.MATCH_PARENT);
                        paramsByZoom.put(zoomScale, params);
                    }
                    timelineItem.setLayoutParams(params);

                    timelineItem.setZoomScale(Timeline.this.zoomScale);

                    Date date = Timeline.this.dateAtIndex(index);
                    if (date != null) {
                        timelineItem.setDate(date);
                    }

                    timelineItem.setState(Timeline.this.stateAt(index));
                    timelineItem.setPrice(price);
                    timelineItem.setTidelinePrice(Timeline.this.lowestPrice);

                    // A header never reaches this branch, but a day whose index lies past endDate
                    // stores its view under a null key.
                    dateViews.put(date, returnView);

                    break;
                }
                case -1:
                    if (view == null || view.getClass() != View.class) {
                        returnView = new View(Timeline.this.context);
                    }
                    // The spacer params are created once from the parent's height at that moment;
                    // later height changes do not resize them.
                    if (emptyParams == null) {
                        emptyParams = new LayoutParams(itemMetrics.itemWidth, parent.getHeight());
                    }
                    returnView.setLayoutParams(emptyParams);
                    break;
            }

            return returnView;
        }
    }

    /**
     * Carries the scroll position and zoom across recreation. The parcel constructor must read the
     * int and then the float, the same order writeToParcel writes them.
     */
    public static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

            @Override
            public SavedState createFromParcel(final Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(final int count) {
                return new SavedState[count];
            }
        };

        int scrollPosition;
        public float zoomScale;

        SavedState(final Parcelable superState) {
            super(superState);
        }

        SavedState(final Parcel source) {
            super(source);
            this.scrollPosition = source.readInt();
            this.zoomScale = source.readFloat();
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(scrollPosition);
            parcel.writeFloat(zoomScale);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState state = new SavedState(superState);
        state.scrollPosition = listView.getScrollPosition();
        state.zoomScale = zoomScale;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable savedState) {
        if (!(savedState instanceof SavedState)) {
            super.onRestoreInstanceState(savedState);
            return;
        }

        SavedState state = (SavedState) savedState;
        // Super state is restored first, then the list's scroll position and the zoom.
        // previousZoomScale is set to match, so the next pinch compares against the restored zoom.
        super.onRestoreInstanceState(state.getSuperState());

        listView.setScrollPosition(state.scrollPosition);
        zoomScale = state.zoomScale;
        previousZoomScale = zoomScale;
    }
}
