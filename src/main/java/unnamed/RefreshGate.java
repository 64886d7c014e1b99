package unnamed;

/**
 * Lets an action through at most once per interval.
 */
public interface RefreshGate {
	/**
	 * True only when the interval has passed since the last action it let through.
	 */
	boolean shouldRefresh();
}
