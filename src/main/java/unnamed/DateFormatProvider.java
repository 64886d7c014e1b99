/*
 * Returns a date formatter for a pattern, given a fallback formatter.
 */
package unnamed;

public interface DateFormatProvider
{
    DateFormatter3 getFormatter(String standardPattern, DateFormatter3 defaultFormatter);
}
