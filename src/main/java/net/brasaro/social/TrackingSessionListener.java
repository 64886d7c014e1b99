/*
 * Forwards login user ids and logout events to the tracker; the provider name and cause of a
 * logout are not used.
 */
package net.brasaro.social;

/* package */ final class TrackingSessionListener implements TextCallback, LogoutListener
{
	private final Tracker tracker;

	public TrackingSessionListener(Tracker tracker)
	{
		this.tracker = tracker;
	}

	@Override
	public final void onText(String text)
	{
		tracker.onLogin(text);
	}

	@Override
	public final void onLogout(String providerName, LogoutCause cause)
	{
		tracker.onLogout();
	}
}
