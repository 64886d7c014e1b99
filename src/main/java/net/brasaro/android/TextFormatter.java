package net.brasaro.android;

import android.content.Context;

import java.util.Date;
import java.util.TimeZone;

import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;

import unnamed.AppDateUtils;

public final class TextFormatter {

    /**
     * Builds a booking url for the given booking object
     * @param bookingItem the booking item.
     * @return the booking url
     */
    public static String buildBookingUrl(ItineraryBookingItem bookingItem) {
        // The deep link URL is appended as-is to the fixed host, so it must start with a path; a
        // null link appends the text "null".
        return new StringBuffer("http://www.farefinder.example").append(bookingItem.getDeepLinkUrl())
                .toString();
    }
	
	/**
	 * Formats the given number of days, followed by the number of nights between
	 * the two dates when there is at least one night.
	 * Returns an empty string when days is not positive.
	 * 
	 * @param startDate start of the period
	 * @param endDate end of the period
	 * @param days Number of days to show.
	 * @return User-readable duration
	 */
    public static String formatDuration(Date startDate, Date endDate, int days,
            boolean showDays) {
    	// Non-positive day counts give an empty string even when the dates span nights.
    	if (days <= 0) {
			return "";
		}
    	// Nights are counted in UTC and clamped at zero, so an end date before the start date
    	// shows days only.
    	int nights = Math.max((int) AppDateUtils.dayCountBetween(startDate, endDate,
    	        TimeZone.getTimeZone("UTC"), false), 0);

        StringBuilder builder = new StringBuilder();
        // For example days 5 with four nights between the dates gives the days text, a space, then
        // the nights text.
        builder.append(AppConfig.formatDays(days));
        if (nights > 0) {
            builder.append(" ").append(AppConfig.formatNights(nights));
        }
        return builder.toString();
    }

	/**
	 * Formats the given passengers into a single string of comma separated
	 * counts and labels for adults, children and infants.
	 * @param passengers The passengers travelling.
	 * @return User-readable formatted string
	 */
	public static String formatPassengers(final Context context, Passengers passengers) {
		StringBuilder builder = new StringBuilder();
		// Each group is added only when its count is positive, and a separator follows only when a
		// later group will be added, so no trailing comma appears; all zero counts give an empty
		// string.
		if (passengers.getAdult() > 0) {	
			builder.append(passengers.getAdult()).append(" ").append(formatAdults(context, passengers));
			if (passengers.getChild() > 0 || passengers.getInfant() > 0) {
				builder.append(", ");
			}
		}
		if (passengers.getChild() > 0) {
			// For example one adult, no children and two infants gives the adult count and label,
			// a comma, then the infant count and label.
			builder.append(passengers.getChild()).append(" ").append(formatChildren(context, passengers));
			if (passengers.getInfant() > 0) {
				builder.append(", ");
			}
		}
		if (passengers.getInfant() > 0) {
			builder.append(passengers.getInfant()).append(" ").append(formatInfants(context, passengers));
		}
		return builder.toString();
	}
	
	/**
	 * Formats the quantity of adults into text
	 * @return The formatted text
	 */
	public static String formatAdults(final Context context, Passengers passengers) {
		return pluralize(context,
				passengers.getAdult(), 
				R.string.passengersselector_adult_short, 
				R.string.passengersselector_adult_long_plural);
	}
	
	/**
	 * Formats the quantity of children into text
	 * @return The formatted text
	 */
	public static String formatChildren(final Context context, Passengers passengers) {
		return pluralize(context,
				passengers.getChild(),
				R.string.passengersselector_child_short,
				R.string.passengersselector_child_long_plural);
	}
	
	/**
	 * Formats the quantity of infants into text
	 * @return The formatted text
	 */
	public static String formatInfants(final Context context, Passengers passengers) {
		return pluralize(context,
				passengers.getInfant(),
				R.string.passengersselector_infant_short,
				R.string.passengersselector_infant_long_plural);
	}
	
	/**
	 * Returns the one form if the quantity is 1, or the plural form otherwise
	 * @param oneString string ID of the one form of the string
	 * @param plural string ID of the plural form of the string
	 */
	private static String pluralize(final Context context, final int quantity, final int oneString, 
			final int plural) {
		// Only exactly one takes the singular form; zero and negative counts take the plural form.
		if(quantity == 1) {
			return context.getResources().getString(oneString);
		} else {
			return context.getResources().getString(plural);
		}
	}
}
