/*
 * Extends the library month grid with a header inflated above it, holding a month-and-year title
 * and a month button. setMonthFromDate fills in both and gives the button a whole-month date. A
 * button click is reported to listener.onMonthChanged with the current month, which lets the
 * listener select the entire month.
 */
package net.brasaro.android.activity.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import com.solvito.android.dateFormatter.DateFormatType;

import net.brasaro.android.R;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.ui.CalendarDatePickerButton;
import net.brasaro.android.utility.UpperCaseHelper;

import unnamed.CalendarUtils;
import unnamed.DateFormatProviderFactory;
import unnamed.DateFormatter;
import unnamed.DateFormatter3;

public class CalendarMonthGridView extends com.solvito.android.ui.calendar.CalendarMonthGridView<CalendarMonthGridCellView> implements View.OnClickListener {

	private TextView monthTitleView;
	private CalendarDatePickerButton monthPickerButton;

	public CalendarMonthGridView(Context context) {
		super(context);
	}

    @Override
    protected final Calendar createCalendar() {
        return CalendarUtils.newCalendar();
    }

	@Override
	protected final void initViews() {
		super.initViews();

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View header = inflater.inflate(R.layout.calendar_month_grid_view_header, this, false);
		// Index 0 places the header before the grid's existing children.
		addView(header, 0);

        monthTitleView = (TextView) header.findViewById(R.id.calendar_month_grid_view_header_month);
        monthPickerButton = (CalendarDatePickerButton) header.findViewById(R.id.calendar_month_grid_view_header_month_button);
        monthPickerButton.setOnClickListener(this);
	}

    public final CalendarDatePickerButton applyGridPadding() {
        return monthPickerButton;
    }

	@Override
	public void setMonthFromDate(Date date) {
        super.setMonthFromDate(date);

        // Passed to the format provider together with the pattern; it ignores its time zone
        // argument and formats by DateFormatTypeMMY.
        DateFormatter3 dateFormatter = new DateFormatter3() {
            @Override
            public final String format(final Date date, final TimeZone timeZone) {
                return DateFormatter.formatByType(DateFormatType.DateFormatTypeMMY, date);
            }
        };

        // The title is formatted in UTC, while the button text and button date use the date as
        // given.
        String monthYearTitle = DateFormatProviderFactory.createFormatProvider().getFormatter("MMMM yyyy", dateFormatter)
                .format(date, TimeZone.getTimeZone("UTC"));

		monthTitleView.setText(monthYearTitle);
		monthPickerButton.setText(UpperCaseHelper.toUpperCase(DateFormatter.formatShortMonth(date)));
		monthPickerButton.setDate(new FlexibleDateSkyscanner(date, FlexibleDateSkyscanner.FlexibleWindow.WindowMonth));
	}

    @Override
    public void onClick(View view) {
        if (view == monthPickerButton && listener != null) {
            // Reports the inherited month field, not the date last passed to setMonthFromDate, and
            // reports nothing when no listener is set.
            listener.onMonthChanged(this, month);
        }
    }

}
