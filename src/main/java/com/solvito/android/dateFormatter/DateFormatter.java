/*
 * Shared contract: each implementation turns a date into text for the given locale.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;

public interface DateFormatter
{
    public String format(final Date date, final Locale currentLocale);
}
