/*
 * Reports multi-window events to an event sink, each with the event name as action and an empty
 * label. Opening takes its category from the caller's context; every other event uses the
 * MultiWindowScreen context.
 */
package net.brasaro.android.analytics;

import net.brasaro.android.api.analytics.UserContext;

final class MultiWindowTracker implements MultiWindowListener {
	
	private final EventSink tracker;
	
	MultiWindowTracker (EventSink tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onWindowsOpened(UserContext userContext) {
		trackWindowEvent("multiWindowViewOpenWindows", userContext);
	}

	@Override
	public void onWindowAdded() {
		trackWindowEvent("windowAdded", UserContext.MultiWindowScreen);
	}

	@Override
	public void onWindowDeleted() {
		trackWindowEvent("windowDeleted", UserContext.MultiWindowScreen);
	}

	@Override
	public void onWindowLimitReached() {
		trackWindowEvent("windowLimitReached", UserContext.MultiWindowScreen);
	}

	@Override
	public void onWindowSwitched() {
		trackWindowEvent("windowSwitched", UserContext.MultiWindowScreen);

	}
	
	/**
	 * The category comes from UserContext.getCategory, so it follows whatever mapping that method
	 * applies.
	 */
	private void trackWindowEvent(String action,  UserContext userContext) {
		this.tracker.track(UserContext.getCategory(userContext), action, "");
	}

}
