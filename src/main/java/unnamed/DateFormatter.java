/*
 * Formats dates for the device's default locale, adjusted by adjustLocale. It keeps per-thread
 * caches of SimpleDateFormat by pattern and DateFormat by style, plus a table of library
 * formatters keyed by DateFormatType. Methods that use the default locale call refreshLocale
 * first, which rebuilds the adjusted locale and drops both caches when the default changes;
 * ensureCaches recreates them on the next format call. The time zone from setTimeZone is applied
 * only when a format is created, so formats already cached keep the zone they were built with.
 */
package unnamed;

import com.solvito.android.dateFormatter.DateFormatType;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DateFormatter {

	private static TimeZone timeZone = TimeZone.getDefault();

	private static Locale formatLocale;
	private static Locale defaultLocale;

	/**
	 * Each thread holds a weak reference to its own map, since SimpleDateFormat and DateFormat are
	 * not thread-safe; the map may be collected, and the format methods then build a new one.
	 */
	private static ThreadLocal<WeakReference<HashMap<String, SimpleDateFormat>>> patternCache = null;
	private static ThreadLocal<WeakReference<HashMap<Integer, java.text.DateFormat>>> numericFormatCache = null;

	/**
	 * Filled once in the static block; formatByType passes the adjusted locale to the formatter it
	 * finds here.
	 */
	private static Map<DateFormatType, com.solvito.android.dateFormatter.DateFormatter> formatters = new HashMap<DateFormatType, com.solvito.android.dateFormatter.DateFormatter>();

	private static Map languageFormatters;

	public static void setTimeZone(final TimeZone newTimeZone) {
		timeZone = newTimeZone;
	}

	static {
		formatters
				.put(
						DateFormatType.DateFormatTypeDM,
						new com.solvito.android.dateFormatter.DayMonthFormatter());

		formatters
				.put(
						DateFormatType.DateFormatTypeDMY,
						new com.solvito.android.dateFormatter.NumericDateFormatter());

		formatters
				.put(
						DateFormatType.DateFormatTypeMY,
						new com.solvito.android.dateFormatter.ShortMonthYearFormatter());

		formatters
				.put(
						DateFormatType.DateFormatTypeMMY,
						new com.solvito.android.dateFormatter.MonthYearFormatter());

		formatters.put(DateFormatType.DateFormatTypeND,
				new com.solvito.android.dateFormatter.WeekdayDayFormatter());

		formatters
				.put(
						DateFormatType.DateFormatTypeNDM,
						new com.solvito.android.dateFormatter.WeekdayDayMonthFormatter());

		formatters
				.put(
						DateFormatType.DateFormatTypeEEEddMMMyyyy,
						new com.solvito.android.dateFormatter.FullDateFormatter());

		formatters
				.put(
						DateFormatType.DateFormatTypeEEEddMMMyyyyHHmm,
						new com.solvito.android.dateFormatter.FullDateTimeFormatter());

		formatters
				.put(
						DateFormatType.DateFormatTypeddMMMyyyy,
						new com.solvito.android.dateFormatter.LocalePatternFormatter());

		formatters
				.put(
						DateFormatType.DateFormatTypeNDMY,
						new com.solvito.android.dateFormatter.RelativeDateFormatter());

		formatters
				.put(
						DateFormatType.TwelveHourTimeFormat,
						new com.solvito.android.dateFormatter.TwelveHourTimeFormatter());

		formatters
				.put(
						DateFormatType.TwentyFourHourTimeFormat,
						new com.solvito.android.dateFormatter.TwentyFourHourTimeFormatter());

		languageFormatters = new HashMap<String, com.solvito.android.dateFormatter.DateFormatOption>();

		languageFormatters.put("",
				new com.solvito.android.dateFormatter.DateFormatOption());

		languageFormatters.put("ja",
				new com.solvito.android.dateFormatter.DateTimeOption());

		languageFormatters.put("ch",
				new com.solvito.android.dateFormatter.DateTimeOption());

		languageFormatters.put("ko",
				new com.solvito.android.dateFormatter.DateOnlyOption());

	}

	/**
	 * Creates each ThreadLocal only while its field is null; refreshLocale nulls both fields, so
	 * the next call here builds fresh, empty per-thread maps.
	 */
	private static synchronized void ensureCaches() {
		if (patternCache == null) {
			patternCache = new ThreadLocal<WeakReference<HashMap<String, SimpleDateFormat>>>() {
				@Override
				protected WeakReference<HashMap<String, SimpleDateFormat>> initialValue() {
					WeakReference<HashMap<String, SimpleDateFormat>> value;
					HashMap<String, SimpleDateFormat> cache = new HashMap<String, SimpleDateFormat>();
					value = new WeakReference<HashMap<String, SimpleDateFormat>>(
							cache);

					return value;
				}
			};

		}

		if (numericFormatCache == null) {
			numericFormatCache = new ThreadLocal<WeakReference<HashMap<Integer, java.text.DateFormat>>>() {
				@Override
				protected WeakReference<HashMap<Integer, java.text.DateFormat>> initialValue() {
					WeakReference<HashMap<Integer, java.text.DateFormat>> value;
					HashMap<Integer, java.text.DateFormat> cache = new HashMap<Integer, java.text.DateFormat>();
					value = new WeakReference<HashMap<Integer, java.text.DateFormat>>(
							cache);

					return value;
				}
			};

		}
	}

	public static String formatWithPattern(final String pattern,
			final Date date) {

		refreshLocale();

		return formatWithPatternLocale(pattern, date, formatLocale);
	}

	public static String formatWithPatternLocale(final String pattern,
			final Date date, final Locale locale) {

		ensureCaches();

		WeakReference<HashMap<String, SimpleDateFormat>> ref = patternCache
				.get();

		HashMap<String, SimpleDateFormat> cache = null;

		if (ref != null) {
			cache = ref.get();
		}

		// The weak map was never set or has been collected, so a new one is made and stored for
		// this thread.
		if (cache == null) {
			cache = new HashMap<String, SimpleDateFormat>();
			ref = new WeakReference<HashMap<String, SimpleDateFormat>>(cache);

			patternCache.set(ref);
		}

		String value = null;

		// The cache key is the pattern alone, and the locale argument is used only when the format
		// is first created. A later call with the same pattern and a different locale reuses the
		// first locale's format until the caches are cleared.
		if (cache.containsKey(pattern)) {
			SimpleDateFormat format = cache.get(pattern);
			value = format.format(date);
		} else {
			SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
			format.setTimeZone(timeZone);
			cache.put(pattern, format);
			value = format.format(date);
		}

		return value;
	}

	/**
	 * Formats dates using a java.text.DateFormat style (e.g. short, medium,
	 * long, full), caching one format per style.
	 */
	public static String formatWithStyle(int style, final Date date,
			final Locale locale) {
		ensureCaches();

		WeakReference<HashMap<Integer, java.text.DateFormat>> ref = numericFormatCache
				.get();

		HashMap<Integer, java.text.DateFormat> cache = null;

		if (ref != null) {
			cache = ref.get();
		}

		if (cache == null) {
			cache = new HashMap<Integer, java.text.DateFormat>();
			ref = new WeakReference<HashMap<Integer, java.text.DateFormat>>(
					cache);

			numericFormatCache.set(ref);
		}

		String value = null;

		// Keyed by style only, so a DateFormat.MEDIUM format created for one locale is reused for
		// any locale passed later on this thread.
		if (cache.containsKey(style)) {
			java.text.DateFormat format = cache.get(style);
			value = format.format(date);
		} else {
			java.text.DateFormat format = java.text.DateFormat
					.getDateInstance(style, locale);
			format.setTimeZone(timeZone);
			cache.put(style, format);
			value = format.format(date);
		}

		return value;
	}

	public static String formatByType(DateFormatType type, final Date date) {
		refreshLocale();

		String formatted = null;

		// Returns null when no formatter is registered for the type.
		if (formatters.containsKey(type)) {
			com.solvito.android.dateFormatter.DateFormatter formatter = formatters
					.get(type);

			formatted = formatter.format(date, formatLocale);
		}

		return formatted;
	}

	public static String formatMedium(final Date date) {
		refreshLocale();
		return formatWithStyle(DateFormat.MEDIUM, date, formatLocale);
	}

	// delegate methods --------------------------------------------
	public static String formatShortWeekday(final Date date) {
		return formatWithPattern("EEE", date);
	}

	public static String formatFullWeekday(final Date date) {
		return formatWithPattern("EEEE", date);
	}

	public static String formatShortMonth(final Date date) {
		String month = formatWithPattern("MMM", date);

		// formatLocale is set here because formatWithPattern has just called refreshLocale. For
		// Catalan, month text such as "de gen." loses its "de " and becomes "gen.".
		if (formatLocale.getLanguage().equalsIgnoreCase("ca")) {
			month = CatalanTextUtils.removeCatalanArticles(month, formatLocale);
		}

		return month;
	}

	public static String formatFullMonth(final Date date) {
		return formatWithPattern("MMMM", date);
	}

	private static void refreshLocale() {
		// defaultLocale is null before the first call, so that call always computes formatLocale.
		// A later change of Locale.getDefault(), for example from en_US to fr_FR, recomputes it
		// and clears both caches so formats built for the old locale are not reused.
		if (defaultLocale == null
				|| !defaultLocale.equals(java.util.Locale.getDefault())) {
			formatLocale = adjustLocale(java.util.Locale.getDefault());

			defaultLocale = java.util.Locale.getDefault();

			patternCache = null;
			numericFormatCache = null;
		}
	}

	/**
	 * Maps the "no" and "in" languages to "nb" and "ind", and falls back to
	 * Locale.US when weekday names are formatted as numbers.
	 */
	private static Locale adjustLocale(Locale input) {
		if (input.getLanguage().equalsIgnoreCase("no")) {
			input = new Locale("nb");
		} else if (input.getLanguage().equalsIgnoreCase("in")) {
			input = new Locale("ind");
		} else {
			// Formats today's weekday in full. A result that parses as an integer, such as "3",
			// means the locale only has numeric weekday names, and Locale.US is used instead. A
			// name like "Monday" throws NumberFormatException and keeps the input.
			SimpleDateFormat format = new SimpleDateFormat("EEEE", input);

			Date now = new Date();

			String dayName = format.format(now);

			// fall back to US when days of the week are only represented by
			// numeric values
			try {
				Integer.parseInt(dayName);

				input = Locale.US;
			} catch (NumberFormatException e) {
				// ignore exception
			}

		}

		return input;
	}

}
