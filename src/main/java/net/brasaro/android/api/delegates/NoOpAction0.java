package net.brasaro.android.api.delegates;

/**
 * Represents an action that does nothing.
 */
public final class NoOpAction0 implements Action0 {
	/**
	 * Do-nothing Action0 to pass where a callback is required.
	 */
	@Override
	public final void call() {
		// do nothing
	}
}
