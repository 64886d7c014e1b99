/*
 * Parses and formats flexible dates with two UTC patterns, one for single days and one for whole
 * months. parse picks the pattern from the input's length and confirms the result by formatting it
 * back, falling back to the empty date on any mismatch or exception. format picks the pattern from
 * the date's window.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.solvito.util.Logs;

import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class FlexibleDateFormatter implements FlexibleDateFormat {
    private static final String logTag = Logs.buildTag("skyscanner", FlexibleDateFormatter.class);
    // Both formats use UTC.
    private final DateFormat dayFormat;
    private final DateFormat monthFormat;
    private final String dayPattern;
    private final String monthPattern;

    public FlexibleDateFormatter(String dayPattern, String monthPattern) {
        this.dayPattern = dayPattern;
        this.monthPattern = monthPattern;
        // SimpleDateFormat keeps mutable state, so one formatter shared across threads needs
        // outside synchronization.
        dayFormat = new SimpleDateFormat(dayPattern);
        dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        monthFormat = new SimpleDateFormat(monthPattern);
        monthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final FlexibleDateSkyscanner parse(String text) {
        // Starts as the empty date; parsing is tried only when the text is no longer than the day
        // pattern and no shorter than the month pattern. For example, with patterns of 10 and 7
        // characters, a 6- or 11-character string returns the empty date.
        FlexibleDateSkyscanner result = EMPTY_DATE;
        // Check the length of the incoming string.
        if (!(text.length() > dayPattern.length()) && !(text.length() < monthPattern.length())) {
            DateFormat theFormat = dayFormat;
            FlexibleDateSkyscanner.FlexibleWindow window = FlexibleDateSkyscanner.FlexibleWindow.WindowDay;
            // Text exactly as long as the month pattern becomes a month window; any other accepted
            // length is read as a day.
            if (text.length() == monthPattern.length()) {
                window = FlexibleDateSkyscanner.FlexibleWindow.WindowMonth;
                theFormat = monthFormat;
            }
            try {
                // SimpleDateFormat is lenient by default, so a 13th month would roll into the next
                // year. The format-back comparison below rejects such input because the
                // re-formatted text differs.
                result = new FlexibleDateSkyscanner(theFormat.parse(text), window);
                // Double check the parsing by formatting it back
                if (!theFormat.format(result.getDate()).equals(text)) {
                    result = EMPTY_DATE;
                }
            } catch (ParseException ex) {
                String tag = logTag;
            }
        }
        // Wraps the result in a new instance, so callers get a fresh object rather than the shared
        // constant or the parsed instance.
        return new FlexibleDateSkyscanner(result);
    }

    @Override
    public final String format(FlexibleDateSkyscanner date) {
        DateFormat theFormat = null;
        if (date.getWindow().equals(FlexibleDateSkyscanner.FlexibleWindow.WindowMonth)) {
            theFormat = monthFormat;
        } else if (date.getWindow().equals(FlexibleDateSkyscanner.FlexibleWindow.WindowDay)) {
            theFormat = dayFormat;
        }
        // A window that is neither day nor month formats to an empty string.
        return theFormat != null ? theFormat.format(date.getDate()) : "";
    }
}
