/*
 * Formats the time in 12-hour form, with the AM/PM marker wrapped in literal <r> and </r> text.
 * For Korean the marker is moved to the front.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;


public final class TwelveHourTimeFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        // The quoted tags are literal text. No locale is passed, so the marker text depends on the
        // helper's own locale choice.
        String string = unnamed.DateFormatter.formatWithPattern("h:mm'<r>'aa'</r>'", date);
        if (currentLocale.getLanguage().equalsIgnoreCase("ko"))
        {
            // The marker is removed and then prepended. For example '3:05<r>오후</r>' becomes
            // '오후3:05<r></r>'.
            if (string.contains("오후"))
            {
                string = "오후" + string.replace("오후", "");
            }

            if (string.contains("오전"))
            {
                string = "오전" + string.replace("오전", "");
            }
        }
        return string;
    }
}
