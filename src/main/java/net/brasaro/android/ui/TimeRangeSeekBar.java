/*
 * A picker for a range of day hours: init inflates a layout and swaps a RangeSeekBar spanning
 * hours 0 to 24 into a placeholder's slot. Every value change, programmatic set or setListener
 * call runs updateLabels, which sends the listener a formatted start–end text and relabels the
 * hour ticks for the 12- or 24-hour setting. The selected values are held only by the
 * RangeSeekBar, so the getters and isRangeLimited read them straight from it.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvito.android.ui.TruncatableTextView;
import com.solvito.android.ui.views.PlaceholderBitmaps;
import com.solvito.android.ui.views.RangeSeekBar;

import java.util.Calendar;

import net.brasaro.android.R;
import net.brasaro.android.AppSettings;

import unnamed.CalendarUtils;
import unnamed.DateFormatter;
import unnamed.FormatUtils;

public class TimeRangeSeekBar extends FrameLayout {
    private RangeSeekBar<Integer> rangeSeekBar;
    /**
     * Optional; when it is null, updateLabels skips building the range text but still refreshes
     * the tick labels.
     */
    private TimeRangeListener listener;

    public interface TimeRangeListener {
        void onRangeChanged(String timeText, TimeRangeSeekBar view);
    }

    public TimeRangeSeekBar(Context context) {
        this(context, null);
    }

    public TimeRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeRangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(TimeRangeListener newListener) {
        this.listener = newListener;
        // Pushes the current range to the new listener at once, so it has a text without waiting
        // for the first drag.
        if (rangeSeekBar != null) {
            updateLabels(rangeSeekBar.getSelectedMinValue(), rangeSeekBar.getSelectedMaxValue());
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_skyscanner_time_seekbar, this, true);

        Resources resources = getResources();
        PlaceholderBitmaps placeholderBitmaps = new PlaceholderBitmaps(
                R.drawable.seek_thumb_normal,
                R.drawable.seek_thumb_pressed,
                getContext());

        // Bounds 0 and 24 with snapping and 24 steps; the change listener receives untyped values
        // and casts them back to Integer.
        rangeSeekBar = new RangeSeekBar<Integer>(0, 24, getContext()).enableSnap(true).initSteps(24).setConfig(placeholderBitmaps);
        rangeSeekBar.setOnValuesChangeListener(new RangeSeekBar.OnValuesChangeListener() {
            @Override
            public final void onValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                Integer min = (Integer)minValue;
                Integer max = (Integer)maxValue;
                updateLabels(min, max);
            }
        });
        // The placeholder is replaced at the same child index, so the bar keeps the position the
        // layout gave it; this needs the placeholder to have a ViewGroup parent.
        View placeholder = findViewById(R.id.range_seek_bar_placeholder);
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        int indexToReplace = parent.indexOfChild(placeholder);
        parent.removeView(placeholder);
        int padding = (int) resources.getDimension(R.dimen.filter_time_range_slider_padding);
        rangeSeekBar.setPadding(padding, padding, padding, padding);
        parent.addView(rangeSeekBar, indexToReplace);
    }

    private void updateLabels(Integer minimum, Integer maximum) {
        // A time format of 12 from AppSettings selects 12-hour labels and the AM/PM overlay; any
        // other value gives 24-hour labels.
        boolean is12HourLocale = AppSettings.getTimeFormat(getContext()) == 12;

        Calendar calendar = CalendarUtils.getCalendar();

        if (listener != null) {
            StringBuilder timeRangeText = new StringBuilder();
            // The calendar starts at today's date so only the time fields change below.
            calendar.setTime(CalendarUtils.getToday());
            calendar.set(Calendar.HOUR, minimum);
            // The two formatted times are joined by HTML non-breaking-space entities around the
            // dash, so the listener receives markup rather than plain text.
            timeRangeText.append(FormatUtils.formatDate(calendar.getTime(), getContext())).append("&nbsp;-&nbsp;");
            // Hour 24 is not set as-is, since a lenient Calendar would roll it into the next day;
            // it becomes the last hour and minute of today instead, such as 23:59.
            if (maximum == 24) {
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, maximum);
            }

            timeRangeText.append(FormatUtils.formatDate(calendar.getTime(), getContext()));
            listener.onRangeChanged(timeRangeText.toString(), this);
        }

        TextView divisionZero = (TextView) findViewById(R.id.time_division_0);
        TextView divisionSix = (TextView) findViewById(R.id.time_division_6);

        TextView divisionTwelve = (TextView) findViewById(R.id.time_division_12);
        TextView divisionEighteen = (TextView) findViewById(R.id.time_division_18);

        TextView divisionTwentyFour = (TextView) findViewById(R.id.time_division_24);
        // The tick labels are rebuilt from formatTime on every call, so they follow the current
        // time-format setting.
        divisionZero.setText(formatTime(0, is12HourLocale));
        divisionSix.setText(formatTime(6, is12HourLocale));
        divisionTwelve.setText(formatTime(12, is12HourLocale));
        divisionEighteen.setText(formatTime(18, is12HourLocale));
        divisionTwentyFour.setText(formatTime(24, is12HourLocale));

        if (is12HourLocale) {
            findViewById(R.id.view_time_am_pm_overlay).setVisibility(View.VISIBLE);
            // Setting the first and then the last hour of the day makes the "aa" pattern give the
            // AM and then the PM marker, with the quoted <r> tags passed through literally around
            // each.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            ((TruncatableTextView) findViewById(R.id.view_time_am_label)).setTruncatableText(DateFormatter.formatWithPattern("'<r>'aa'</r>'", calendar.getTime()));

            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
            ((TruncatableTextView) findViewById(R.id.view_time_pm_label)).setTruncatableText(DateFormatter.formatWithPattern("'<r>'aa'</r>'", calendar.getTime()));
        } else {
            findViewById(R.id.view_time_am_pm_overlay).setVisibility(View.GONE);
        }
    }

    public void setSelectedMinimum(int selectedMinimum) {
        rangeSeekBar.setSelectedMinValue(selectedMinimum);
        // The new minimum is passed on directly, and a listener, if set, is sent the new text.
        updateLabels(selectedMinimum, rangeSeekBar.getSelectedMaxValue());
    }

    /**
     * @return the selected start hour
     */
    public final int getSelectedMinimum() {
        return rangeSeekBar.getSelectedMinValue();
    }

    public void setSelectedMaximum(int selectedMaximum) {
        rangeSeekBar.setSelectedMaxValue(selectedMaximum);
        updateLabels(rangeSeekBar.getSelectedMinValue(), selectedMaximum);
    }

    /**
     * @return the selected end hour
     */
    public final int getSelectedMaximum() {
        return rangeSeekBar.getSelectedMaxValue();
    }

    /**
     * @return true if the selected range is narrower than the whole day
     */
    public final boolean isRangeLimited() {
        // Only exactly 0 to 24 counts as the full day; for example 6 to 24 is limited.
        boolean fullRangeMin = rangeSeekBar.getSelectedMinValue() == 0;
        boolean fullRangeMax = rangeSeekBar.getSelectedMaxValue() == 24;
        return !(fullRangeMin && fullRangeMax);
    }

    /**
     * Examples: 24 gives "11:59" or "23:59"; 18 in 12-hour mode gives "6:00"; 0 in 12-hour mode
     * gives "12:00"; 6 in 24-hour mode gives "06:00"; 12 gives "12:00" in both modes.
     */
    private String formatTime(int time, boolean is12HourLocale) {
        StringBuilder formatted = new StringBuilder();
        if (time == 24) {
            formatted.append(is12HourLocale ? "11:59" : "23:59");
        } else {
            if (is12HourLocale && time > 12) {
                time = time - 12;
            }

            if (is12HourLocale && time == 0) {
                time = 12;
            }

            if (!is12HourLocale && time <= 9) {
                formatted.append("0");
            }

            formatted.append(time);
            formatted.append(":00");
        }

        return formatted.toString();
    }
}
