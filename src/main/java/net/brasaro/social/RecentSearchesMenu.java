/*
 * Handles menu actions by logging a tracking event. The register-or-login action also asks the
 * view to open the login screen.
 */
package net.brasaro.social;

import unnamed.PromoView;
import unnamed.PromoAction;

final class RecentSearchesMenu implements PromoAction {
	private final PromoView navigator;
	private final Tracker tracker;
	
	public RecentSearchesMenu(final PromoView navigator, final Tracker tracker) {
		this.navigator = navigator;
		this.tracker = tracker;
	}
	
	@Override
	public void onRecentSearch() {
		tracker.trackEvent("Menu", "RecentSearch", "");
	}
	
	@Override
	public void onRegisterOrLogIn() {
		tracker.trackEvent("RecentSearches", "RegisterOrLogIn", "");
		navigator.openLogin();
	}

}
