/*
 * Allows an action at most once per interval, based on the time read from the given clock.
 */
package unnamed;

import net.brasaro.android.DateRange;

public final class TimedRefreshGate implements RefreshGate {
	private long lastRefreshTime;

	private final int intervalMs;
	private final DateRange clock;

	public TimedRefreshGate(int intervalMs, DateRange clock) {
		this.intervalMs = intervalMs;
		this.clock = clock;
	}

	@Override
	public boolean shouldRefresh(){
		long now = clock.getStartDate().getTime();
		// The first call, or any call when the interval is 0, always passes. With the interval 300
		// and the last accepted time 1000, a call at 1200 fails and one at 1301 passes.
		boolean isLong = (intervalMs == 0 | lastRefreshTime == 0 | now > (lastRefreshTime + intervalMs));
		// Only accepted calls move the reference time, so rejected calls do not extend the wait.
		if (isLong) lastRefreshTime = now;
		return isLong;
	}
}
