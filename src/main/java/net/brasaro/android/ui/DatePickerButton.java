/*
 * A clickable two-line date cell whose lines are a bold main label and a sublabel. Both are
 * auto-resizing text views built in code, sized 60/40 by weight when the layout is horizontal and
 * stacked when it is vertical. Every setter stores its value and calls updateText, which picks
 * both texts from the current date and display flags. Nothing is shown until a date has been set.
 * The children copy the parent's drawable state, so the shared colour state lists follow the
 * button's pressed and focused look.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.ui.AutoResizeTextView;
import com.solvito.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

import net.brasaro.android.R;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

import unnamed.AppDateUtils;
import unnamed.CalendarUtils;
import unnamed.DateFormatter;

public class DatePickerButton extends LinearLayout {

    /**
     * Loaded from resources once and shared by every instance through these static fields.
     */
    private static ColorStateList textColors = null;
    private static ColorStateList labelColors = null;

    private TextView dayText;
    private TextView labelText;
    private FlexibleDateSkyscanner date = null;
    private int durationOffset = 0;
    private boolean displayDuration = true;
    private boolean displayDate = true;
    private boolean displayingThisMonth = false;

    public DatePickerButton(Context context) {
        this(context, null);
    }

    public DatePickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the first construction loads the lists; later instances reuse them whatever context
        // they are given.
        if (textColors == null || labelColors == null) {
            textColors = context.getResources().getColorStateList(R.color.cell_button_text);
            labelColors = context.getResources().getColorStateList(R.color.cell_button_label);
        }

        setClickable(true);
        setFocusable(true);

        // Fill view
        dayText = new AutoResizeTextView(context);
        // Copying the parent's drawable state lets the colour state list react when the whole
        // button is pressed or focused, not just this child.
        dayText.setDuplicateParentStateEnabled(true);
        dayText.setTextSize(17);
        dayText.setTypeface(dayText.getTypeface(), Typeface.BOLD);
        dayText.setIncludeFontPadding(false);
        dayText.setTextColor(textColors);
        // Hidden until updateText has a date to show.
        dayText.setVisibility(View.GONE);

        LinearLayout.LayoutParams dayParams = null;
        // getOrientation returns the orientation the LinearLayout super constructor read from XML.
        // Changing the orientation later in code does not rebuild these weighted or wrap-content
        // params.
        if (getOrientation() == HORIZONTAL) {
            dayParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.6f);
        } else {
            dayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // Raw pixels, not density-independent units.
        dayParams.rightMargin = 5;
        addView(dayText, dayParams);

        labelText = new AutoResizeTextView(context);
        labelText.setDuplicateParentStateEnabled(true);
        labelText.setTextSize(17);
        labelText.setTextColor(labelColors);
        labelText.setVisibility(View.GONE);

        LinearLayout.LayoutParams labelParams = null;
        if (getOrientation() == HORIZONTAL) {
            labelParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.4f);
            labelText.setGravity(Gravity.RIGHT);
        } else {
            labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        addView(labelText, labelParams);
    }

    /**
     * Chooses between three texts. A flexible date shows this month or next month over the date's
     * own string. A fixed date with displayDuration shows a duration label over an optional medium
     * date. Otherwise it shows today, tomorrow or the full weekday over the medium date. It does
     * nothing while date is null.
     */
    private void updateText() {
        if (date != null) {
            dayText.setVisibility(View.VISIBLE);

            String label;
            String sublabel;
            if (date.isFlexible()) {
                if (displayingThisMonth) {
                    label = getResources().getString(R.string.dateselector_thismonth);
                } else {
                    label = getResources().getString(R.string.dateselector_nextmonth);
                }

                sublabel = date.toString();
            } else {
                if (displayDuration) {
                    // durationOffset is read as a day count. Only 0, 1, 2, 3, 7 and 14 have
                    // resource strings, so an offset of 5, for example, shows the fixed fallback
                    // text.
                    switch (durationOffset) {
                        case 0:
                            label = getResources().getString(R.string.dateselector_sameday);
                            break;
                        case 1:
                            label = getResources().getString(R.string.dateselector_oneday);
                            break;
                        case 2:
                            label = getResources().getString(R.string.dateselector_twodays);
                            break;
                        case 3:
                            label = getResources().getString(R.string.dateselector_threedays);
                            break;
                        case 7:
                            label = getResources().getString(R.string.dateselector_oneweek);
                            break;
                        case 14:
                            label = getResources().getString(R.string.dateselector_twoweeks);
                            break;
                        default:
                            label = "Unknown Duration";
                            break;
                    }

                    // With displayDate off the sublabel is empty, which hides the second line
                    // further down.
                    if (displayDate) {
                        sublabel = DateFormatter.formatMedium(date.getDate());
                    } else {
                        sublabel = "";
                    }
                } else { // Day of the week
                    if (date == null) {
                        date = new FlexibleDateSkyscanner(FlexibleDateSkyscanner.FlexibleWindow.WindowDay);
                    }
                    // Tomorrow is the current date plus one day of the month. Both comparisons go
                    // through AppDateUtils.isSameDay rather than comparing Date values exactly.
                    Date now = CalendarUtils.getCurrentDate();
                    if (AppDateUtils.isSameDay(date.getDate(), now)) {
                        label = getResources().getString(R.string.dateselector_today);
                    } else {
                        Date tomorrow = DateUtils.addToDate(CalendarUtils.getCalendar(), now, Calendar.DAY_OF_MONTH, 1);
                        if (AppDateUtils.isSameDay(date.getDate(), tomorrow)) {
                            label = getResources().getString(R.string.dateselector_tomorrow);
                        } else {
                            label = DateFormatter.formatFullWeekday(date.getDate());
                        }
                    }
                    sublabel = DateFormatter.formatMedium(date.getDate());
                }
            }

            dayText.setText(label);

            // An empty sublabel hides the second view, so the main label stands alone.
            if (!sublabel.equals("")) {
                labelText.setVisibility(View.VISIBLE);
                labelText.setText(sublabel);
            } else {
                labelText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passing null leaves whatever texts were shown before, since updateText skips the null case.
     */
    public void setDate(FlexibleDateSkyscanner date) {
        this.date = date;
        updateText();
    }

    public void setDurationOffset(int durationOffset) {
        this.durationOffset = durationOffset;
        updateText();
    }

    public void setDisplayDuration(boolean displayDuration) {
        this.displayDuration = displayDuration;
        updateText();
    }

    public void setDisplayDate(boolean displayDate) {
        this.displayDate = displayDate;
        updateText();
    }

    public void setDisplayingThisMonth(boolean displayingThisMonth) {
        this.displayingThisMonth = displayingThisMonth;
        updateText();
    }
}
