package unnamed;

import net.brasaro.android.LocalizedFormatter;

/**
 * Formats a duration in minutes in the user's locale.
 */
public final class DurationFormatter {
	public String format(int minutes) {
		// The locale comes from LocalizedFormatter, not from this class.
		return LocalizedFormatter.getInstance().formatDuration(minutes);
	}
}
