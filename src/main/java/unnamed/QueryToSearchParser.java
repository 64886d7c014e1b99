/*
 * Fills the search from searchSource with values read from query parameters. It records a
 * ParseError for each invalid or inconsistent value instead of failing. The steps run in a fixed
 * order: destination, origin, trip type, outbound and return dates, passengers, cabin class, then
 * the direct-only flag. Later steps read what earlier ones stored, such as the departure date and
 * the return flag, and invalid values fall back to defaults such as the current place, anytime
 * dates, one adult or Economy.
 */
package unnamed;

import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;

import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.PlaceRepository;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class QueryToSearchParser implements SearchRequestParser {
	private final SearchSource searchSource;
	private final PlaceRepository placeSource;
	private final FlexibleDateFormat dateFormatter;
	private final DateRejector dateRejector;

	public QueryToSearchParser(SearchSource searchSource, PlaceRepository placeSource, FlexibleDateFormat dateFormatter, DateRejector dateRejector) {
		this.searchSource = searchSource;
		this.placeSource = placeSource;
		this.dateFormatter = dateFormatter;
		this.dateRejector = dateRejector;
	}

	@Override
	public final ParsedSearch parse(QueryParams params) {
		// The search is changed in place and then returned inside the ParsedSearch.
		final Search search = searchSource.getSearch();
		final LinkedList<ParseError> errors = new LinkedList<ParseError>();
		// With no parameters, the search comes back untouched apart from the single No parameters
		// error.
		if (!params.isEmpty()) {
			// The destination defaults to the current place even when iplace is absent.
			Place dest = placeSource.getCurrent();
			if (params.hasKey("iplace")) {
				String iPlaceValue = params.getValue("iplace");
				// Uppercase this user input.
				if (iPlaceValue != null) {
					iPlaceValue = iPlaceValue.toUpperCase();
				}
				boolean anywhere = false;
				// everywhere or anywhere keeps the current place as the destination instead of a
				// name lookup.
				if (iPlaceValue != null) {
					anywhere = iPlaceValue.equalsIgnoreCase("everywhere") || iPlaceValue.equalsIgnoreCase("anywhere");
				}
				if (iPlaceValue != null && !anywhere) {
					dest = placeSource.findByName(iPlaceValue);
				}
				// A failed name lookup records an error and falls back to the current place, which
				// this code does not check for null.
				if (dest == null) {
					errors.add(invalidValueError("iplace", iPlaceValue));
					dest = placeSource.getCurrent();
				}
			}
			search.setTo(dest);

			String originValue = params.getValue("oplace");
			if (originValue != null) {
				originValue = originValue.toUpperCase();
			}
			// The lookup runs even when oplace is absent, passing null. An error is recorded only
			// when the key was given, but the origin is set to whatever the lookup returned either
			// way.
			final Place oPlace = placeSource.findByName(originValue);
			if (params.hasKey("oplace") && oPlace == null) {
				errors.add(invalidValueError("oplace", originValue));
			}
			search.setFrom(oPlace);

			if (search.getTo() != null && search.getFrom() != null) {
				// When origin and destination share a parent, the destination resets to the
				// current place, and that place is not compared again.
				if (search.getTo().isSameParentAs(search.getFrom())) {
					errors.add(newError("outbound same city as inbound"));
					search.setTo(placeSource.getCurrent());
				}
			}

			// Default to returns
			boolean isReturn = true;
			if (params.hasKey("rtn")) {
				// Return trip.
				final String isReturnTripAsString = params.getValue("rtn");
				// Only yes or no, in any case, is accepted; other text keeps the return default
				// and records an error.
				if (isReturnTripAsString.equalsIgnoreCase("yes") || isReturnTripAsString.equalsIgnoreCase("no")) {
					isReturn = isReturnTripAsString.equalsIgnoreCase("yes");
				} else {
					errors.add(invalidValueError("rtn", isReturnTripAsString));
				}
			}
			search.setReturnTrip(isReturn);

			// Outbound date.
			FlexibleDateSkyscanner dateDepart = parseDate(params, "odate", errors);
			// A rejected or too-distant outbound date becomes anytime, with one error.
			if (dateRejector.rejects(dateDepart)) {
				errors.add(newError("Outbound date is in the past"));
				dateDepart = FlexibleDateSkyscanner.anytime;
			} else if (this.isTooFarAhead(dateDepart)) {
				errors.add(newError("Date too far in the future"));
				dateDepart = FlexibleDateSkyscanner.anytime;
			}
			// The return checks below read this value back from the search, so they see the
			// outbound date after any reset to anytime.
			search.setDepartureDate(dateDepart);

			// Return date
			final FlexibleDateSkyscanner departDate = search.getDepartureDate();
			FlexibleDateSkyscanner dateReturn = FlexibleDateSkyscanner.anytime;
			if (isReturn) {
				dateReturn = parseDate(params, "idate", errors);
				// This check records an error and resets the inbound date to anytime.
				if (dateReturn.startsBeforeWindow(departDate)) {
					errors.add(newError("idate earlier than odate"));
					dateReturn = FlexibleDateSkyscanner.anytime;
				}
				if (dateRejector.rejects(dateReturn)) {
					errors.add(newError("Inbound date is in the past"));
					dateReturn = FlexibleDateSkyscanner.anytime;
				} else if (this.isTooFarAhead(dateReturn)) {
					errors.add(newError("Date too far in the future"));
					dateReturn = FlexibleDateSkyscanner.anytime;
				} else {
					// Outbound and return dates must either both be
					// fixed or both be anytime.
					if (!departDate.equals(FlexibleDateSkyscanner.anytime) && dateReturn.equals(FlexibleDateSkyscanner.anytime)) {
						// Also reached when idate was missing, invalid or earlier than odate,
						// since each of those left dateReturn as anytime. For example, a fixed
						// odate with no idate gives this error and clears both dates.
						errors.add(newError("No return date specified"));
						dateReturn = FlexibleDateSkyscanner.anytime;
						// Set outbound date to anytime because no return date
						// has been chosen.
						search.setDepartureDate(FlexibleDateSkyscanner.anytime);
					} else if (departDate.equals(FlexibleDateSkyscanner.anytime) && !dateReturn.equals(FlexibleDateSkyscanner.anytime)) {
						// The outbound date is already anytime, so clearing the return date makes
						// the pair consistent.
						errors.add(newError("No outbound date specified"));
						dateReturn = FlexibleDateSkyscanner.anytime;
					}
				}
			} else if (params.hasKey("idate")) {
				// For a one-way search, an idate records this error, and the return date stays
				// anytime.
				errors.add(newError("idate specified but not return"));
			}
			search.setReturnDate(dateReturn);

			int adults = 1;
			int children = 0;
			int infants = 0;

			// getInt runs twice per field; MIN_VALUE marks text that is not a number and keeps the
			// preset count.
			if (params.getInt("adult", 1) == Integer.MIN_VALUE) {
				errors.add(missingValueError("adult"));
			} else {
				// Adults range from 1 to 8: adult=12 records Too many passengers and uses 8, while
				// adult=0 records Too few passengers and uses 1.
				adults = clampPassengers(1, 8, params.getInt("adult", 1), errors);
			}
			if (params.getInt("child", 0) == Integer.MIN_VALUE) {
				errors.add(missingValueError("child"));
			} else {
				children = clampPassengers(0, 8, params.getInt("child", 0), errors);
			}
			if (params.getInt("infant", 0) == Integer.MIN_VALUE) {
				errors.add(missingValueError("infant"));
			} else {
				// Infants are capped at the adult count already clamped, so adult=2&infant=3 gives
				// 2 infants and an error.
				infants = clampPassengers(0, adults, params.getInt("infant", 0), errors);
			}

			search.setPassengers(new Passengers(adults, children, infants));

			Search.CabinClass cabinClass = Search.CabinClass.Economy;
			// An unrecognised cabin class falls back to Economy.
			if (params.hasKey("cabinclass")) {
				cabinClass = Search.CabinClass.fromUrlTerm(params.getValue("cabinclass"));
				if (cabinClass == null) {
					errors.add(invalidValueError("cabinclass", params.getValue("cabinclass")));
					cabinClass = Search.CabinClass.Economy;
				} else if (cabinClass != Search.CabinClass.Economy) {
					// Non-economy cabin classes are only allowed without flexible dates.
					if (search.getDepartureDate().isFlexible() || search.isReturnTrip() && search.getReturnDate().isFlexible()) {
						// Reached when the stored departure date is flexible, or, for return
						// trips, the stored return date is; both were read after the resets above.
						cabinClass = Search.CabinClass.Economy;
						errors.add(newError("If search has flexible dates cabin class can only be Economy"));
					}
				}
			}
			search.setCabinClass(cabinClass);

			boolean directOnly = false;
			if (params.hasKey("directonly")) {
				String directOnlyText = params.getValue("directonly");
				// Only true or false, in any case, is accepted; other text records an error and
				// keeps direct-only off.
				if ("true".equalsIgnoreCase(directOnlyText) || "false".equalsIgnoreCase(directOnlyText)) {
					directOnly = params.getBoolean("directonly", false);
				} else {
					errors.add(invalidValueError("directonly", directOnlyText));
				}
			}
			search.setShowDirectFlightsOnly(directOnly);
		} else {
			errors.add(newError("No parameters"));
		}
		return new ParsedSearch(search, errors);
	}

	/**
	 * Forces a count of passengers to fit within allowed ranges.
	 * 
	 * @param min Minimum allowed passengers
	 * @param max Maximum allowed passengers
	 * @param attempt Attempted passenger count
	 * @param errors Error collection to add to
	 * @return Supplied passenger count or if that does not match the range
	 * conditions, a clamped passenger value that does
	 */
	private int clampPassengers(int min, int max, int attempt, LinkedList<ParseError> errors) {
		int result;
		if (attempt < min) {
			errors.add(new ParseError("Too few passengers"));
			result = min;
		} else if (attempt > max) {
			errors.add(new ParseError("Too many passengers"));
			result = max;
		} else {
			result = attempt;
		}
		return result;
	}

	/**
	 * An absent key gives anytime without an error. Text the formatter cannot read records an
	 * error naming the key and value, then also gives anytime.
	 */
	private FlexibleDateSkyscanner parseDate(QueryParams params, String key, Collection<ParseError> errors) {
		FlexibleDateSkyscanner result = FlexibleDateSkyscanner.anytime;
		if (params.hasKey(key)) {
			String value = params.getValue(key);
			result = dateFormatter.parse(value);
			if (result.equals(FlexibleDateFormat.EMPTY_DATE)) {
				errors.add(invalidValueError(key, value));
				result = FlexibleDateSkyscanner.anytime;
			}
		}
		return result;
	}

	private ParseError newError(String text) {
		return new ParseError(text);
	}

	/**
	 * Compares against now plus 12 months in the default time zone. Anytime, null, or a date
	 * without a calendar never count as too far; a date 13 months ahead does, one 11 months ahead
	 * does not.
	 */
	private boolean isTooFarAhead(FlexibleDateSkyscanner date) {
		final Calendar maxDate = Calendar.getInstance();
		maxDate.add(Calendar.MONTH, 12);
		boolean tooFar = false;
		if (date != null) {
			if (!date.equals(FlexibleDateSkyscanner.anytime)) {
				if (date.getCalendar() != null) {
					tooFar = maxDate.getTimeInMillis() < date.getCalendar().getTimeInMillis();
				}
			}
		}
		return tooFar;
	}

	/**
	 * For example, key rtn with value maybe gives Failed to parse rtn 'maybe'.
	 */
	private ParseError invalidValueError(String param, String value) {
		return new ParseError(String.format("Failed to parse %s '%s'", param, value));
	}

	/**
	 * Used when a passenger count is not a number, so no value is quoted.
	 */
	private ParseError missingValueError(String param) {
		return new ParseError(String.format("Failed to parse %s", param));
	}
}
