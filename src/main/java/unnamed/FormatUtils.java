/*
 * Static helpers for date formatting and search-term highlighting. Dates use the time-format
 * setting to choose a 12- or 24-hour formatter. highlight wraps every case-insensitive match of a
 * term in an HTML font tag and keeps the last compiled pattern in two static fields shared by all
 * callers. highlightSpans marks matches with text-appearance spans instead of markup.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.TextAppearanceSpan;

import com.solvito.android.dateFormatter.DateFormatType;

import java.util.Date;
import java.util.regex.Pattern;

import net.brasaro.android.AppSettings;
import net.brasaro.android.R;

public final class FormatUtils {
    static String cachedTerm;
    static Pattern cachedPattern;

    public static DateFormatType getDateFormatType(Context context) {

        DateFormatType type;
        // Only a setting of exactly 12 selects the twelve-hour format; any other value falls back
        // to twenty-four hours.
        switch (AppSettings.getTimeFormat(context)) {
            case 12:
                type = DateFormatType.TwelveHourTimeFormat;
                break;
            default:
                type = DateFormatType.TwentyFourHourTimeFormat;
        }

        return type;
    }

    public static String formatDate(Date date, Context context) {
        DateFormatType dateType = getDateFormatType(context);
        return DateFormatter.formatByType(dateType, date);
    }

    public static String highlight(Context context, String original, String term, String colorHexValue) {
        // A null or empty term returns the original unchanged, even when the original is null.
        if (term == null || term.equals("")) {
            return original;
        }

        String colorString;
        if (colorHexValue == null) {
            int colorResource = R.color.destination_search_highlight;
            colorString = context.getResources().getString(colorResource);

            // A nine-character value is taken as '#AARRGGBB' and rebuilt without characters 1–2,
            // e.g. '#80FF0000' becomes '#FF0000'.
            if (colorString != null && colorString.length() == 9) {
                // remove alpha
                colorString = "#" + colorString.substring(3);
            }
        } else {
            colorString = colorHexValue;
        }
        // $0 re-inserts the matched text itself, so its original casing survives inside the font
        // tag.
        String replacement = "<font color=\"" + colorString + "\">$0</font>";

        String newValue;
        Pattern pattern;
        // Highlighting the same term again reuses the compiled pattern; a different term replaces
        // both cached fields together.
        if (term.equals(cachedTerm) && cachedPattern != null) {
            pattern = cachedPattern;
        } else {
            // Quoting makes characters such as '.' or '(' in the term match literally instead of
            // acting as regex syntax.
            pattern = Pattern.compile(Pattern.quote(term), Pattern.CASE_INSENSITIVE);

            cachedTerm = term;
            cachedPattern = pattern;
        }

        newValue = pattern.matcher(original).replaceAll(replacement);

        return newValue;
    }

    public static Spanned highlightSpans(Context context, String text, String term) {
        if (text == null) {
            text = "";
        }

        SpannableString line = new SpannableString(text);

        // Empty text or a missing term yields the span string with no styling applied.
        if (text.equals("") || term == null || term.equals("")) {
            return line;
        }

        // Each match gets its own wrapper of this span, so every match stays highlighted.
        Object spanHighlight = new TextAppearanceSpan(context, R.style.DestinationSearchHighlight);

        applySpans(text, term, line, spanHighlight);

        return line;
    }

    private static void applySpans(String text, String term, SpannableString line, Object spanHighlight) {
        String textLower = text.toLowerCase();
        String termLower = term.toLowerCase();

        int startIndex = 0;
        int startPos = 0;

        // Matching runs on lower-cased copies and resumes right after each match, so matches never
        // overlap: text 'aaa' with term 'aa' marks only characters 0–1.
        while ((startPos = textLower.indexOf(termLower, startIndex)) != -1) {
            int endPos = startPos + term.length();
            startIndex = startPos + term.length();

            // These are the length changes caused by lower-casing the term and the text. For
            // ordinary text both are zero, so each span covers startPos to startPos plus the term
            // length.
            int trailerOffset = Math.abs(term.length() - termLower.length());
            int initialOffset = Math.abs(text.length() - textLower.length());

            if (termLower.length() != term.length()) {
                endPos = endPos - trailerOffset;
            }

            if (textLower.length() != text.length()) {
                // lower-casing changed the text length; shift the span back onto the original text
                if (startPos >= initialOffset) {
                    startPos = startPos - initialOffset;
                    endPos = endPos - (initialOffset - trailerOffset);
                }
            }

            line.setSpan(CharacterStyle.wrap((CharacterStyle) spanHighlight), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
