/*
 * Runs a calendar browse search month by month over 13 months, index 0 being the current month.
 * The constructor normalizes the search's date windows, picks a focus month for each leg and puts
 * the first month pair (a single month for one-way trips) into a pending set. With sequential
 * search on, it also queues the neighbouring months. Each onStart takes the pending pair nearest
 * the focus and rewrites the search dates to it. Each onResult moves that pair to the completed
 * set and refreshes the result's pending flags. onLegChanged moves the focus and queues more
 * pairs, and when onStart finds nothing pending it aborts the task.
 */
package net.brasaro.android.api.executors;

import com.solvito.util.DateUtils;
import com.solvito.util.Logs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import net.brasaro.android.api.SearchResultsCache;
import net.brasaro.android.api.UrlProvider;
import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.Search.JourneyLeg;
import net.brasaro.android.api.model.destinations.CalendarBrowseMonth;
import net.brasaro.android.api.model.destinations.CalendarBrowseMonthPair;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner.FlexibleWindow;
import net.brasaro.android.api.searchresults.CalendarBrowseSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;

import unnamed.BaseResultParser;
import unnamed.CalendarBrowseResultParser;
import unnamed.CalendarUtils;
import unnamed.CookieSync;
import unnamed.LocaleOverride;

public class CalendarBrowseSearchExecutor extends SearchRequest {

	private static final String	LOG_TAG		= Logs.buildTag("SkyscannerSearch", CalendarBrowseSearchExecutor.class);
	/**
	 * Day on which monthRanges was built; it is shared by all instances, so the table is rebuilt
	 * only when the day changes.
	 */
	private static Date			cachedDate;
	/**
	 * Thirteen ranges of day offsets counted from cachedDate, one per month index; the static
	 * helpers use them to turn a date into a month index.
	 */
	private static List<CalendarBrowseMonth>	monthRanges;
	/**
	 * Month pairs queued but not yet searched; adding, removing and copying all lock on the set
	 * itself.
	 */
	private final Set<CalendarBrowseMonthPair>	pendingMonths		= new HashSet<CalendarBrowseMonthPair>();
	/**
	 * When true, setting a focus month also queues the pairs one month either side of it.
	 */
	private boolean								sequentialSearch	= true;
	/**
	 * Month index (0 to 12) the outbound leg is focused on; onStart measures distances from it.
	 */
	private int									outboundMonthIndex	= -1;
	/**
	 * Inbound focus month index; the constructor keeps it at or after the outbound one, and it
	 * stays -1 on one-way trips unless onLegChanged sets it.
	 */
	private int									inboundMonthIndex	= -1;
	/**
	 * Pair whose request onStart configured; onResult moves it to completedMonths and clears it.
	 */
	private CalendarBrowseMonthPair				pendingSearch;
	/**
	 * Pairs already searched; isPending counts them too, so they are never queued again.
	 */
	private Set<CalendarBrowseMonthPair>		completedMonths;
	/**
	 * Latest result, kept so refreshResultFlags can update its flags when the queue changes
	 * between responses.
	 */
	private CalendarBrowseSearchResult			browseResult;
	/**
	 * Supplies the copy of a return-trip search that applyStage edits.
	 */
	private Func1<Search, Search>	searchDelegate;
	private Date today;

	public CalendarBrowseSearchExecutor(Search search,
			boolean sequential,
			SearchResultsCache cache,
			ErrorResponseHandler responseHandler,
			UrlProvider serverConfig,
			final Func1<Search, Search> searchDelegate,
			CookieSync cookieSync,
			LocaleOverride localeOverride) {
		super(search, cache, responseHandler, serverConfig, cookieSync, localeOverride);

		sequentialSearch = sequential;
		this.searchDelegate = searchDelegate;
		this.today = CalendarUtils.getToday();

		// Rebuild the shared table on first use or once the day has changed, because every offset
		// in it is counted from the day it was built.
		if (cachedDate == null || !this.today.equals(cachedDate)) {
			buildMonthRanges();
		}

		completedMonths = new HashSet<CalendarBrowseMonthPair>();

		// An anytime departure becomes a month window; an anytime return becomes a month window
		// too, moved to the departure's month if it would start earlier.
		if (this.search.getDepartureDate().getWindow() == FlexibleWindow.WindowAnytime) {
			this.search.setDepartureDate(new FlexibleDateSkyscanner(FlexibleWindow.WindowMonth));
		}

		if (this.search.getReturnDate() != null && this.search.getReturnDate().getWindow() == FlexibleWindow.WindowAnytime) {
			this.search.setReturnDate(new FlexibleDateSkyscanner(this.search.getReturnDate(), FlexibleWindow.WindowMonth));
			if (this.search.getReturnDate().precedesWindow(this.search.getDepartureDate())) {
				this.search.setReturnDate(new FlexibleDateSkyscanner(this.search.getDepartureDate()));
			}
		}

		CalendarBrowseMonthPair currentSearch;
		// A date before today is moved to today, turned into a day offset, clamped to the table,
		// and mapped to the month that contains it.
		Date outbound = this.search.getDepartureDate().toWindowStart().getDate();
		if (outbound.before(today)) {
			outbound = today;
		}
		outboundMonthIndex = findMonthIndex(clampDayOffset(monthIndexOf(outbound)));
		if (this.search.isReturnTrip()) {
			Date inbound = this.search.getReturnDate().toWindowStart().getDate();
			if (inbound.before(today)) {
				inbound = today;
			}

			inboundMonthIndex = findMonthIndex(clampDayOffset(monthIndexOf(inbound)));

			// The return month may not come before the departure month, so outbound 3 with inbound
			// 1 becomes the pair (3, 3).
			if (outboundMonthIndex > inboundMonthIndex) {
				inboundMonthIndex = outboundMonthIndex;
			}

			currentSearch = new CalendarBrowseMonthPair(outboundMonthIndex, inboundMonthIndex);
		}
		else {
			currentSearch = new CalendarBrowseMonthPair(outboundMonthIndex, -1);
		}

		synchronized (pendingMonths) {
			pendingMonths.add(currentSearch);
		}

		// For example, with outbound focus 4 and inbound focus 6 this also queues (5, 6), (3, 6),
		// (4, 7) and (4, 5).
		if (sequentialSearch) {
			queueAdjacentMonths(JourneyLeg.Outbound);
			if (this.search.isReturnTrip()) {
				queueAdjacentMonths(JourneyLeg.Inbound);
			}
		}

	}

	/**
	 * Index 0 runs from offset 0 (today) to the end of the current month, so days already past
	 * fall outside it. Each index i covers the whole calendar month i months later.
	 */
	private static void buildMonthRanges() {
		cachedDate = CalendarUtils.getToday();
		monthRanges = new ArrayList<CalendarBrowseMonth>(13);
		FlexibleDateSkyscanner current = new FlexibleDateSkyscanner(cachedDate, FlexibleWindow.WindowMonth);
		for (int i = 0; i < 13; i++) {
			CalendarBrowseMonth month;
			if (i == 0) {
				Date monthEnd = current.toWindowEnd().getDate();
				int end = (int) DateUtils.dayCountBetween(cachedDate, monthEnd, false);
				month = new CalendarBrowseMonth(0, end);
			}
			else {
				// Each later month is found by adding i months to the current month, not by
				// stepping on from the previous entry.
				FlexibleDateSkyscanner adjacent = current.addMonths(i);
				Date monthStart = adjacent.toWindowStart().getDate();
				Date monthEnd = adjacent.toWindowEnd().getDate();
				int start = (int) DateUtils.dayCountBetween(cachedDate, monthStart, false);
				int end = (int) DateUtils.dayCountBetween(cachedDate, monthEnd, false);
				month = new CalendarBrowseMonth(start, end);
			}
			monthRanges.add(month);
		}
	}

	@Override
	public final BaseResultParser createParser() {
		return new CalendarBrowseResultParser(today, getMaxDayOffset(), search.isShowDirectFlightsOnly());
	}

	/**
	 * Copies the search with its dates turned into month windows. A year window instead starts at
	 * the month chosen by yearWindowFrom. One-way copies keep the session; return-trip copies come
	 * from searchDelegate.
	 */
	@Override
	protected final Search applyStage(Search baseSearch) {
		FlexibleDateSkyscanner originalDeparture = baseSearch.getDepartureDate();
		FlexibleDateSkyscanner originalReturn = baseSearch.getReturnDate();
		FlexibleDateSkyscanner departure = null;
		FlexibleDateSkyscanner newReturn = null;

		Search copy;
		if (!baseSearch.isReturnTrip()) {
			// A one-way year window starts at today's month if it is in this year, otherwise at
			// January of its year; any other window is copied as it is.
			if (originalDeparture.getWindow() == FlexibleWindow.WindowYear) {
				departure = yearWindowFromToday(originalDeparture);
			}
			else {
				departure = new FlexibleDateSkyscanner(originalDeparture);
			}
			copy = baseSearch.copyKeepingSession();
			copy.setDepartureDate(departure);
		}
		else {
			switch (originalDeparture.getWindow()) {
				case WindowDay:
					// Day and month departures are handled alike: both become the departure's
					// month, and an anytime return falls back to that same month.
					departure = new FlexibleDateSkyscanner(originalDeparture.getDate(), FlexibleWindow.WindowMonth);

					switch (originalReturn.getWindow()) {
						case WindowDay:
						case WindowMonth: {
							newReturn = new FlexibleDateSkyscanner(originalReturn.getDate(), FlexibleWindow.WindowMonth);
							break;
						}
						case WindowAnytime:
							newReturn = new FlexibleDateSkyscanner(originalDeparture.getDate(), FlexibleWindow.WindowMonth);
							break;
						case WindowYear:
							newReturn = yearWindowFrom(originalDeparture.getDate(), originalReturn);
							break;
					}
					break;
				case WindowMonth:
					departure = new FlexibleDateSkyscanner(originalDeparture.getDate(), FlexibleWindow.WindowMonth);

					switch (originalReturn.getWindow()) {
						case WindowDay:
						case WindowMonth: {
							newReturn = new FlexibleDateSkyscanner(originalReturn.getDate(), FlexibleWindow.WindowMonth);
							break;
						}
						case WindowAnytime:
							newReturn = new FlexibleDateSkyscanner(originalDeparture.getDate(), FlexibleWindow.WindowMonth);
							break;
						case WindowYear:
							newReturn = yearWindowFrom(originalDeparture.getDate(), originalReturn);
							break;
					}
					break;
				case WindowYear:
					// A year departure starts at today's month or at January of its year, and a
					// year return that would start before it is pulled up to the departure's
					// month.
					departure = yearWindowFromToday(originalDeparture);

					switch (originalReturn.getWindow()) {
						case WindowDay:
						case WindowMonth: {
							newReturn = new FlexibleDateSkyscanner(originalReturn.getDate(), FlexibleWindow.WindowMonth);
							break;
						}
						case WindowAnytime:
							newReturn = yearWindowFromToday(originalDeparture);
							break;
						case WindowYear:
							newReturn = yearWindowFromToday(originalReturn);
							if (newReturn.precedesWindow(departure)) {
								newReturn = new FlexibleDateSkyscanner(departure.getDate(), FlexibleWindow.WindowMonth);
							}
							break;
						default:
							break;
					}

					// When endsWithinWindow reports true for the departure against the return
					// window, the departure is moved to the month of the return date.
					if (departure.endsWithinWindow(newReturn)) {
						departure = new FlexibleDateSkyscanner(newReturn.getDate(), FlexibleWindow.WindowMonth);
					}
					break;
				case WindowAnytime:
					// An anytime departure starts at today's month. A day or month return earlier
					// than that is pulled up to it, and an anytime return also becomes today's
					// month.
					departure = new FlexibleDateSkyscanner(this.today, FlexibleWindow.WindowMonth);

					switch (originalReturn.getWindow()) {
						case WindowDay:
						case WindowMonth: {
							newReturn = new FlexibleDateSkyscanner(originalReturn.getDate(), FlexibleWindow.WindowMonth);
							if (newReturn.precedesWindow(departure)) {
								newReturn = new FlexibleDateSkyscanner(departure.getDate(), FlexibleWindow.WindowMonth);
							}
							break;
						}
						case WindowYear:
							newReturn = yearWindowFromToday(originalReturn);
							break;
						case WindowAnytime:
							newReturn = new FlexibleDateSkyscanner(this.today, FlexibleWindow.WindowMonth);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
			assert newReturn != null : "Need a return date for url for browse";

			// For return trips the delegate supplies the copy, and both computed windows then
			// replace its dates.
			copy = this.searchDelegate.call(baseSearch); 
			copy.setDepartureDate(departure);
			copy.setReturnDate(newReturn);
		}

		return copy;
	}

	private FlexibleDateSkyscanner yearWindowFromToday(FlexibleDateSkyscanner fromWindow) {
		return yearWindowFrom(today, fromWindow);
	}

	/**
	 * Returns the month window where a year window begins. If fromDate is in the same year as
	 * from, it starts at the start of from's day in UTC; otherwise it starts on January 1 of
	 * fromDate's year. So a window for next year starts in January, not in the current month.
	 */
	private FlexibleDateSkyscanner yearWindowFrom(Date from, FlexibleDateSkyscanner fromDate) {
		Calendar cal = CalendarUtils.getCalendar();
		cal.setTime(fromDate.getDate());
		int year = cal.get(Calendar.YEAR);
		cal.setTime(from);
		int origYear = cal.get(Calendar.YEAR);

		Date min;
		if (origYear == year) {
			min = DateUtils.startOfDay(from, TimeZone.getTimeZone("UTC"));
		}
		else {
			cal.setTime(DateUtils.today());
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, Calendar.JANUARY);
			cal.set(Calendar.DAY_OF_MONTH, 1);

			min = cal.getTime();
		}

		return new FlexibleDateSkyscanner(min, FlexibleDateSkyscanner.FlexibleWindow.WindowMonth);
	}

	@Override
	public final void onStart(SearchTask2 task) {

		CalendarBrowseMonthPair nextMonthRange = null;
		int best = Integer.MAX_VALUE;
		int currentOutboundIdx = outboundMonthIndex;
		FlexibleDateSkyscanner currentMonth = new FlexibleDateSkyscanner(today, FlexibleWindow.WindowMonth);
		Set<CalendarBrowseMonthPair> toProcess;
		synchronized (pendingMonths) {
			toProcess = new HashSet<CalendarBrowseMonthPair>(pendingMonths);
		}

		// For return trips a pair wins if either leg is closer to its focus than the best distance
		// so far, and best then becomes its smaller leg distance. With focus (2, 4) and pending
		// (3, 4) then (2, 6), (3, 4) scores 0 and (2, 6) cannot beat it. Ties therefore go to
		// whichever pair the set yields first.
		if (search.isReturnTrip()) {
			int currentInboundIdx = inboundMonthIndex;
			// pick the pending pair where either leg is closer than the best difference so far
			for (CalendarBrowseMonthPair pair : toProcess) {
				final int outboundDiff = Math.abs(pair.getFirst() - currentOutboundIdx);
				final int inboundDiff = Math.abs(pair.getSecond() - currentInboundIdx);

				if (outboundDiff < best || inboundDiff < best) {
					best = Math.min(outboundDiff, inboundDiff);
					nextMonthRange = pair;
				}
			}
		}
		else {
			// One-way trips take the nearest outbound month, so focus 5 with pending 3 and 6 picks
			// 6.
			for (CalendarBrowseMonthPair pair : toProcess) {
				final int diff = Math.abs(pair.getFirst() - currentOutboundIdx);
				if (diff < best) {
					best = diff;
					nextMonthRange = pair;
				}
			}
		}

		// An empty pending set leaves nextMonthRange null, and the task is aborted.
		if (nextMonthRange == null) {
			task.abort2();
		}
		else {
			new StringBuilder("Next search execution configured for: ").append(nextMonthRange);

			pendingSearch = nextMonthRange;

			// Indices are month offsets from today's month. The return date is set only for
			// return-trip pairs, whose second index is not -1.
			FlexibleDateSkyscanner departureFlex = currentMonth.addMonths(nextMonthRange.getFirst());

			search.setDepartureDate(departureFlex);
			if (nextMonthRange.getSecond() != -1) {
				FlexibleDateSkyscanner returnFlex = currentMonth.addMonths(nextMonthRange.getSecond());

				search.setReturnDate(returnFlex);
			}
		}
	}

	@Override
	public final void onResult(final SearchResult result, final ResponseData data) {
		// A result of any other type throws ClassCastException here.
		CalendarBrowseSearchResult browseResult = (CalendarBrowseSearchResult) result;
		super.onResult(browseResult, data);
		// If onStart configured no pair since the last result, the queue is left as it is.
		if (pendingSearch != null) {
			new StringBuilder("Completed search for: ").append(pendingSearch);
			completedMonths.add(pendingSearch);
			synchronized (pendingMonths) {
				pendingMonths.remove(pendingSearch);
			}
			pendingSearch = null;
		}
		this.browseResult = browseResult;
		refreshResultFlags();
		// Tells the consumer whether any month pairs are still queued after this one.
		browseResult.setMoreResultsPending(!pendingMonths.isEmpty());
	}

	/**
	 * Clears both flags, then sets the outbound flag if any pending pair starts at the outbound
	 * focus, and the inbound flag if any pair's second month is the inbound focus. It works on a
	 * locked snapshot and does nothing before the first result.
	 */
	private void refreshResultFlags() {
		if (browseResult != null) {
			browseResult.setOutboundFocusHasPendingResults(false);
			browseResult.setInboundFocusHasPendingResults(false);
			int currentOutbound = outboundMonthIndex;
			int currentInbound = inboundMonthIndex;
			Set<CalendarBrowseMonthPair> cachedPending;
			synchronized (pendingMonths) {
				cachedPending = new HashSet<CalendarBrowseMonthPair>(pendingMonths);
			}
			for (CalendarBrowseMonthPair pendingMonth : cachedPending) {
				if (pendingMonth.getFirst() == currentOutbound) {
					browseResult.setOutboundFocusHasPendingResults(true);
				}
				if (pendingMonth.getSecond() == currentInbound) {
					browseResult.setInboundFocusHasPendingResults(true);
				}
			}
		}
	}

	@Override
	public final void onLegChanged(JourneyLeg leg, int index) {
		if (leg == JourneyLeg.Outbound) {
			outboundMonthIndex = index;
		}
		else {
			inboundMonthIndex = index;
		}
		queueMonthRange(outboundMonthIndex, inboundMonthIndex);
		if (sequentialSearch) {
			queueAdjacentMonths(leg);
		}
	}

	/**
	 * Queues the pairs one month either side of the selected leg's focus, keeping the other leg
	 * fixed unless the return would then come before the departure. For example, focus (4, 4) with
	 * the inbound leg selected queues (4, 5) and (3, 3). For one-way trips only an outbound
	 * selection queues anything: the month before and the month after.
	 */
	private void queueAdjacentMonths(JourneyLeg userSelected) {
		int currentOutbound = outboundMonthIndex;
		if (search.isReturnTrip()) {
			int currentInbound = inboundMonthIndex;

			if (userSelected == JourneyLeg.Outbound) {
				if (isValidMonthIndex(currentOutbound + 1)) {
					if (currentOutbound + 1 <= currentInbound) {
						queueMonthRange(currentOutbound + 1, currentInbound);
					}
					else {
						queueMonthRange(currentOutbound + 1, currentOutbound + 1);
					}
				}
				if (isValidMonthIndex(currentOutbound - 1)) {
					if (currentOutbound - 1 <= currentInbound) {
						queueMonthRange(currentOutbound - 1, currentInbound);
					}
					else {
						queueMonthRange(currentOutbound - 1, currentInbound - 1);
					}
				}
			}
			else {
				if (isValidMonthIndex(currentInbound + 1)) {
					if (currentOutbound <= currentInbound + 1) {
						queueMonthRange(currentOutbound, currentInbound + 1);
					}
					else {
						queueMonthRange(currentInbound + 1, currentInbound + 1);
					}
				}
				if (isValidMonthIndex(currentInbound - 1)) {
					if (currentOutbound <= currentInbound - 1) {
						queueMonthRange(currentOutbound, currentInbound - 1);
					}
					else {
						queueMonthRange(currentInbound - 1, currentInbound - 1);
					}
				}
			}
		}
		else {
			if (userSelected == JourneyLeg.Outbound) {
				CalendarBrowseMonthPair nextMonth = new CalendarBrowseMonthPair(currentOutbound + 1, -1);
				CalendarBrowseMonthPair previousMonth = new CalendarBrowseMonthPair(currentOutbound - 1, -1);
				if (!isPending(nextMonth)) {
					queueMonthRange(nextMonth.getFirst(), nextMonth.getSecond());
				}
				if (!isPending(previousMonth)) {
					queueMonthRange(previousMonth.getFirst(), previousMonth.getSecond());
				}
			}
		}
	}

	/**
	 * Indices outside 0 to 12 are dropped. For return trips the inbound index is raised to the
	 * outbound one, so (5, 3) is queued as (5, 5).
	 */
	private void queueMonthRange(int outbound, int inbound) {
		CalendarBrowseMonthPair toQueue;

		if (search.isReturnTrip()) {
			if (!isValidMonthIndex(outbound) || !isValidMonthIndex(inbound)) {
				return;
			}

			int returnMonthRangeEnd = outbound > inbound ? outbound : inbound;

			toQueue = new CalendarBrowseMonthPair(outbound, returnMonthRangeEnd);
		}
		else {
			if (!isValidMonthIndex(outbound)) {
				return;
			}

			toQueue = new CalendarBrowseMonthPair(outbound, -1);
		}

		// A newly added pair can match a focus month, so the result's flags are recomputed.
		if (!isPending(toQueue)) {
			new StringBuilder("Adding pending search months: ").append(toQueue);
			synchronized (pendingMonths) {
				pendingMonths.add(toQueue);
			}
			refreshResultFlags();
		}
	}

	/**
	 * True for pairs that are queued or already searched.
	 */
	private boolean isPending(CalendarBrowseMonthPair month) {
		return completedMonths.contains(month) || pendingMonths.contains(month);
	}

	/**
	 * Day count from today to date; callers clamp it and map it to a month index.
	 */
	private int monthIndexOf(final Date date) {
		return (int) DateUtils.dayCountBetween(this.today, date, true);
	}

	/**
	 * Month indices run from 0 (the current month) to 12, matching the 13 ranges.
	 */
	private static boolean isValidMonthIndex(final int outboundMonthIndex) {
		return outboundMonthIndex >= 0 && outboundMonthIndex < 13;
	}

	/**
	 * End of the last month range, taken as its start plus its length; 0 while the table is not
	 * built.
	 */
	private static int getMaxDayOffset() {
		int monthRangeEnd = 0;
		if (monthRanges != null) {
			CalendarBrowseMonth range = monthRanges.get(monthRanges.size() - 1);
			monthRangeEnd = range == null || range.getRange() == null ? 0 : range.getRange().getStart() + range.getRange().getLength();
		}
		return monthRangeEnd;
	}

	/**
	 * Clamps to 0 through max - 1; if the table is missing, max is 0 and the result is -1.
	 */
	private static int clampDayOffset(int value) {
		if (value < 0) {
			value = 0;
		}
		int max = getMaxDayOffset();
		if (value > max - 1) {
			value = max - 1;
		}
		return value;
	}

	/**
	 * Returns the index of the month range holding the clamped offset, or -1 if none does.
	 */
	private static int findMonthIndex(final int dayIndex) {
		int idx = clampDayOffset(dayIndex);
		for (int i = 0; i < 13; i++) {
			if (monthRanges.get(i).getRange().contains(idx)) {
				return i;
			}
		}
		return -1;
	}
}
