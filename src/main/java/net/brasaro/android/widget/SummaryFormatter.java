/*
 * Builds the short text shown in a widget result row: a place, date or airline summary for a
 * result's search patch, and a stage-dependent label prefix. Both methods read the search's
 * current stage to pick what to show, and buildLabel needs a Context for string resources. A
 * single shared instance is used, and it holds no state.
 */
package net.brasaro.android.widget;

import android.content.Context;

import com.solvito.android.dateFormatter.DateFormatType;
import com.solvito.util.DateUtils;

import java.util.TimeZone;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.searchresults.SearchResult;

import unnamed.DateFormatter;
import unnamed.PlaceFormatterHolder;

public final class SummaryFormatter {

	private static final SummaryFormatter INSTANCE = new SummaryFormatter();
	private SummaryFormatter() {
	}

	public static SummaryFormatter getInstance() {
		return INSTANCE;
	}

	/**
	 * Priority is place, then dates, then carrier: a patch with a destination or origin never
	 * shows its dates. Returns an empty string when none of these is set.
	 */
	public final String buildPatchText(Search search, SearchResult.SearchPatch searchPatch) {
		String locale = "";
		if (searchPatch.destination != null || searchPatch.origin != null) {
			// With both places set, destination is chosen only while browsing destination airports
			// or countries, otherwise origin; with one place set, that one is used.
			locale = PlaceFormatterHolder.get().getPlaceName(searchPatch.destination != null && searchPatch.origin != null
					? search.getCurrentStage() == Search.Stage.BrowseDestinationAirport || search.getCurrentStage() == Search.Stage.BrowseDestinationCountry
					? searchPatch.destination
					: searchPatch.origin
					: searchPatch.destination != null
					? searchPatch.destination
					: searchPatch.origin);
		} else {
			if (searchPatch.inDate != null || searchPatch.outDate != null) {
				StringBuilder sb = new StringBuilder();
				// Both dates give "out - in"; only an outbound date gives that date alone; only an
				// inbound date leaves the builder empty, so the result is "".
				if (searchPatch.inDate != null && searchPatch.outDate != null) {
					appendDate(sb, searchPatch.outDate);
					sb.append(" - ");
					appendDate(sb, searchPatch.inDate);
				} else {
					if (searchPatch.outDate != null) {
						appendDate(sb, searchPatch.outDate);
					}
				}
				locale = sb.toString();
			} else {
				if (searchPatch.carrierToInclude != null) {
					locale = searchPatch.carrierToInclude.getName();
				}
			}
		}
		return locale;
	}

	/**
	 * Returns the prefix ending in a colon, or "" for stages not listed and for calendar results
	 * that fail the date checks.
	 */
	public final String buildLabel(Context context, final Search search, SearchResult.ResultItemSummary result) {
		String searchPatchDescription = "";
		switch (search.getCurrentStage()) {
		case BrowseOriginAirport:
			searchPatchDescription = context.getString(R.string.widget_from) + ":";
			break;
		case BrowseDestinationCountry:
		case BrowseDestinationAirport:
			searchPatchDescription = context.getString(R.string.widget_result_to) + ":";
			break;
		case BrowseCalendar: {
			// Only round trips whose outbound date is a single day get a length label; month-wide
			// windows get none.
			if (result.searchPatch.inDate != null && result.searchPatch.outDate != null
					&& result.searchPatch.outDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowDay) {
				// The count is taken in UTC. Example: out on the 3rd and back on the 10th gives 7,
				// formatted with the plural widget_result_days string.
				long daysBetween = DateUtils.dayCountBetween(result.searchPatch.outDate.getDate(), result.searchPatch.inDate.getDate(),
						TimeZone.getTimeZone("UTC"), false);
				if (daysBetween == 0) {
					searchPatchDescription = context.getString(R.string.widget_result_same_day) + ":";
				} else if (daysBetween == 1) {
					searchPatchDescription = String.format(context.getString(R.string.widget_result_day), daysBetween) + ":";
				} else {
					searchPatchDescription = String.format(context.getString(R.string.widget_result_days), daysBetween) + ":";
				}
			}
			break;
		}
		default:
			break;
		}
		return searchPatchDescription;
	}

	/**
	 * A day window is formatted as day-month and a month window as month-year; any other window
	 * appends nothing.
	 */
	private void appendDate(StringBuilder sb, FlexibleDateSkyscanner date) {
		if (date.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowDay) {
			sb.append(DateFormatter.formatByType(DateFormatType.DateFormatTypeDM, date.getDate()));
		} else if (date.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowMonth) {
			sb.append(DateFormatter.formatByType(DateFormatType.DateFormatTypeMY, date.getDate()));
		}
	}

}
