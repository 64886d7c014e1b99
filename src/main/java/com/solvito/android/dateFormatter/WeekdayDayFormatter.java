/*
 * Formats the weekday and day of month. For Chinese it then cuts a weekday prefix off the front of
 * the result.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;


public final class WeekdayDayFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        String string = unnamed.DateFormatter.formatWithPatternLocale("EEE d", date, currentLocale);
        if (currentLocale.getLanguage().equalsIgnoreCase("zh"))
        {
            // Each test finds the marker anywhere in the text but always cuts from the start. 星期
            // drops two characters and 週 or 周 one, so '周一 5' becomes '一 5'.
            if (string.indexOf("星期") >= 0)
            {
                string = string.substring(2);
            }

            if (string.indexOf("週") >= 0)
            {
                string = string.substring(1);
            }

            if (string.indexOf("周") >= 0)
            {
                string = string.substring(1);
            }
        }
        return string;
    }
}
