package net.brasaro.android.api.model.destinations;

import android.content.Context;

import com.solvito.android.dateFormatter.DateFormatType;
import com.solvito.util.FlexibleDate;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import unnamed.CalendarUtils;
import unnamed.DateFormatter;

// / <summary>
// / A date with a flexibility window: day, month, year or anytime.
// / </summary>
// / <remarks>
// / Day window represents a specific date.
// / </remarks>
public class FlexibleDateSkyscanner implements Serializable {
    private static final long serialVersionUID = 4111680987405022451L;

    public static enum FlexibleWindow {
        /**
         * Each window's bit value is passed on to FlexibleDate to give its granularity.
         */
        WindowDay(0), WindowMonth(1), WindowYear(3), WindowAnytime(8);

        public final int bit;

        private FlexibleWindow(int bit) {
            this.bit = bit;
        }
    }

    private final FlexibleDate flexibleDate;
    private final FlexibleWindow window;

    // / <summary>
	// / A special date value representing today but not locked down in time
	// / </summary>
	public static final FlexibleDateSkyscanner anytime = new FlexibleDateSkyscanner(FlexibleWindow.WindowAnytime);


    // / <summary>
	// / Create a flexible date based on an existing flexible date.
	// / </summary>
	// / <param name="date">Date to make a copy of</param>
	public FlexibleDateSkyscanner(FlexibleDateSkyscanner date) {
		this(date, date.window);		
	}

	// / <summary>
	// / Create a new flexible date with the date of an existing one and a different window.
	// / </summary>
	// / <param name="date">Flexible date to take the date from.</param>
	// / <param name="window">Type of window to use</param>
	public FlexibleDateSkyscanner(FlexibleDateSkyscanner date, FlexibleWindow window) {
        this(date.getDate(), window);
	}

	// / <summary>
	// / Construct a flexible date object with a specific date and a day window.
	// / </summary>
	// / <param name="date">Date, unzoned</param>
	public FlexibleDateSkyscanner(Date date) {
        this(date, FlexibleWindow.WindowDay);
    }

    public FlexibleDateSkyscanner(long time) {
        this(new Date(time), FlexibleWindow.WindowDay);
    }

    public FlexibleDateSkyscanner(FlexibleWindow window) {
        this(new Date(), window);
    }

    public FlexibleDateSkyscanner(Date date, FlexibleWindow window) {
        this.flexibleDate = new FlexibleDate(date, window.bit);
        this.window = window;
    }

	public final FlexibleWindow getWindow() {
		return window;
	}

    // / <summary>
	// / Gets a value indicating whether this instance is flexible.
	// / </summary>
	// / <value>
	// / <c>true</c> if this instance is flexible; otherwise, <c>false</c>.
	// / </value>
	public final boolean isFlexible() {
		return window != FlexibleWindow.WindowDay;
	}

	public final Calendar getCalendar() {
		return flexibleDate.getCalendar();
	}

    public final Date getDate() {
        // Copying through a UTC calendar returns a new Date with the same instant.
        long time = flexibleDate.getDate().getTime();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(time);
        return utc.getTime();

    }

	// / <summary>
	// / Checks if a date matches this one.
	// / </summary>
	public final boolean includesDate(Date date) {
		return flexibleDate.matches(date);
	}
	
	// / <summary>
	// / Checks if another flexible date matches this one.
	// / </summary>
	public final boolean includesWindow(FlexibleDateSkyscanner window) {
		return flexibleDate.matches(window.flexibleDate);
	}

	// / <summary>
	// / Checks if a date matches this one.
	// / </summary>
	public final boolean matchesDate(Date date) {
		return flexibleDate.matches(date);
	}
	
	// / <summary>
	// / Checks if another flexible date matches this one.
	// / </summary>
	public final boolean matchesWindow(FlexibleDateSkyscanner window) {
		return flexibleDate.matchesSpecified(window.flexibleDate);
	}

	// / <summary>
	// / Checks if this flexible date instance is before a point in time.
	// / </summary>
	public final boolean precedesDate(Date date) {
		return flexibleDate.endsBefore(date);
	}
	
	// / <summary>
	// / Checks if this flexible date instance is before another one.
	// / </summary>
	public final boolean precedesWindow(FlexibleDateSkyscanner window) {
		return flexibleDate.endsBefore(window.flexibleDate);
	}

	// / <summary>
	// / Checks if this flexible date instance starts before a point in time.
	// / </summary>
	public final boolean startsBeforeDate(Date date) {
		return flexibleDate.startsBefore(date);
	}
	
	// / <summary>
	// / Checks if this flexible date instance starts before another one.
	// / </summary>
	public final boolean startsBeforeWindow(FlexibleDateSkyscanner window) {
		return flexibleDate.startsBefore(window.flexibleDate);
	}

	/** Checks if this flexible window starts after a certain point in time.
	 *
	 * @param time The point in time
	 * @return If this flexible date starts after a point in time
	 */
    public final boolean startsAfterDate(Date time) {
		return flexibleDate.startsAfter(time);
	}


    // / <summary>
	// / Checks if the specified window ends within this window.
	// / </summary>
    public final boolean endsWithinWindow(FlexibleDateSkyscanner feature) {
		return flexibleDate.startsAfter(feature.flexibleDate);
	}

    public final boolean endsAtDate(Date concrete) {
        return flexibleDate.endsAfter(concrete);
    }

	/**
	 * Returns the first day of this window as a day date.
	 *
	 * @return the flexible date
	 */
	public final FlexibleDateSkyscanner toWindowStart() {
		final FlexibleDateSkyscanner result;
		switch (window) {
			case WindowMonth:{
	                Calendar instance = CalendarUtils.createCalendar();
	                instance.setTime(flexibleDate.getDate());
	                instance.set(Calendar.DAY_OF_MONTH, instance.getActualMinimum(Calendar.DAY_OF_MONTH));
	                // The time is set to noon so later time-zone shifts do not move the date to
	                // another day.
	                instance.set(Calendar.HOUR_OF_DAY,12);
	                result = new FlexibleDateSkyscanner(instance.getTime(), FlexibleWindow.WindowDay);
				}
				break;
			case WindowYear:{
	                Calendar instance = CalendarUtils.createCalendar();
	                instance.setTime(flexibleDate.getDate());
	                instance.set(Calendar.MONTH, instance.getActualMinimum(Calendar.MONTH));
	                instance.set(Calendar.DAY_OF_MONTH, instance.getActualMinimum(Calendar.DAY_OF_MONTH));
	                result = new FlexibleDateSkyscanner(instance.getTime(), FlexibleWindow.WindowDay);
				}
				break;
			case WindowDay:
                result = new FlexibleDateSkyscanner(flexibleDate.getDate(), window);
                break;
			default:
				result = new FlexibleDateSkyscanner(FlexibleWindow.WindowAnytime);
				break;
		}

		return result;
	}

	// / <summary>
	// / Returns a different date by a certain number of months
	// / </summary>
	// / <param name="months">Number of months to add</param>
	// / <returns>New date</returns>
	public final FlexibleDateSkyscanner addMonths(int months) {
		final FlexibleDateSkyscanner newDate;
		// A zero count returns an unchanged copy; other counts move the date either way.
		if (months == 0) {
			newDate = new FlexibleDateSkyscanner(flexibleDate.getDate(), window);
		} else {
					
            Calendar instance = CalendarUtils.createCalendar();
            instance.setTime(flexibleDate.getDate());
            instance.add(Calendar.MONTH, months);

			newDate = new FlexibleDateSkyscanner(instance.getTime(), window);
		}

		return newDate;
	}

	/**
	 * Returns the last day of this window as a day date.
	 *
	 * @return the flexible date
	 */
	public final FlexibleDateSkyscanner toWindowEnd() {
        Calendar instance = CalendarUtils.createCalendar();
        instance.setTime(flexibleDate.getDate());
		final FlexibleDateSkyscanner result;
		switch (window) {
			case WindowMonth:{
	                instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
	                instance.set(Calendar.HOUR_OF_DAY,12);

	    			result = new FlexibleDateSkyscanner(instance.getTime(), FlexibleWindow.WindowDay);
				}
				break;
			case WindowYear:{
	                instance.set(Calendar.MONTH, instance.getActualMaximum(Calendar.MONTH));
	                instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
	    			result = new FlexibleDateSkyscanner(instance.getTime(), FlexibleWindow.WindowDay);
				}
				break;
			case WindowDay:
				result = new FlexibleDateSkyscanner(flexibleDate.getDate(), window);
				break;
			default:
                // Anytime and any other window end on the last day of the same month one year
                // ahead.
                instance.add(Calendar.YEAR, 1);
                instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
				result = new FlexibleDateSkyscanner(instance.getTime(), FlexibleWindow.WindowDay);
				break;
		}

		return result;
	}

	// / <summary>
	// / Show the ISO-formatted representation of a date.
	// / </summary>
	// / <returns>"ANYTIME" for anytime date or an ISO representation yyyy-MM, yyyy-MM-dd or yyyy</returns>
	public final String toIsoString() {
		final String dateFormat;

		if (window.equals(FlexibleWindow.WindowAnytime)) {
			dateFormat = "ANYTIME";
		} else {

			if (window.equals(FlexibleWindow.WindowMonth)) {
				dateFormat = DateFormatter.formatWithPattern("yyyy-MM", flexibleDate.getDate());
			} else if (window.equals(FlexibleWindow.WindowYear)) {
				dateFormat = DateFormatter.formatWithPattern("yyyy", flexibleDate.getDate());
			} else {
				dateFormat = DateFormatter.formatWithPattern("yyyy-MM-dd", flexibleDate.getDate());
			}
		}

		return dateFormat;
	}

	@Override
	public String toString() {
		final String dateFormat;

		if (window.equals(FlexibleWindow.WindowAnytime)) {
			dateFormat = "ANYTIME";
		} else {

			if (window.equals(FlexibleWindow.WindowMonth)) {
				dateFormat = DateFormatter.formatByType(DateFormatType.DateFormatTypeMY, flexibleDate.getDate());
			} else if (window.equals(FlexibleWindow.WindowYear)) {
				dateFormat = DateFormatter.formatByType(DateFormatType.DateFormatTypeY, flexibleDate.getDate());
			} else {
				dateFormat = DateFormatter.formatByType(DateFormatType.DateFormatTypeDMY, flexibleDate.getDate());
			}
		}
		return dateFormat;
	}

	// / <summary>
	// / Format a flexible date to a localised string.
	// / </summary>
	// / <returns>Formatted Date</returns>
	// / <remarks>Day dates use the long format, other windows use toString().</remarks>
	public final String toLongString() {
		final String dateFormat;

		if (window.equals(FlexibleWindow.WindowDay)) {
			dateFormat = DateFormatter.formatByType(DateFormatType.DateFormatTypeNDMY, flexibleDate.getDate());
		} else {
			dateFormat = this.toString();
		}

		return dateFormat;
	}

	public final String getDisplayText(Context c, int anytimeResource) {
		return getFormattedDisplayText(c, anytimeResource, DateFormatType.DateFormatTypeDMY);
	}

    public final String getFormattedDisplayText(Context c, int anytimeResource, DateFormatType dmy) {
        final String dateFormat;

        if (!isFlexible()) {
            dateFormat = DateFormatter.formatByType(dmy, getDate());
        } else if (window.equals(FlexibleWindow.WindowAnytime)) {
            dateFormat = c.getString(anytimeResource);
        } else {
            dateFormat = this.toString();
        }

        return dateFormat;
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = false;

        if (this == o) {
            eq = true;
        } else if (o != null && getClass() == o.getClass()) {

            final FlexibleDateSkyscanner that = (FlexibleDateSkyscanner) o;

            // Dates are compared with matches, not exact equality, while hashCode uses
            // FlexibleDate's own hashCode.
            eq = (window == that.window)
                    && (flexibleDate == null ? that.flexibleDate == null : flexibleDate.matches(that.flexibleDate));

        }

        return eq;
    }

    @Override
    public int hashCode() {
        int result = flexibleDate != null ? flexibleDate.hashCode() : 0;
        result = 31 * result + (window != null ? window.hashCode() : 0);
        return result;
    }

	
}
