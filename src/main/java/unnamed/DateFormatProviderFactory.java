/*
 * Builds a date format provider bound to the locale AppConfig reports at call time.
 */
package unnamed;

import net.brasaro.android.api.AppConfig;

public final class DateFormatProviderFactory
{
    public static DateFormatProvider createFormatProvider()
    {
        return new LocalizedDateFormatProvider(AppConfig.getLocale());
    }
}
