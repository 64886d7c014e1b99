/*
 * Handles the register, login, terms and privacy actions of the social login screen. Each action
 * first records a tracking event under the listener's category and then asks the listener to open
 * the matching screen or page.
 */
package net.brasaro.social;

import unnamed.SocialLoginListener;
import unnamed.SocialLoginManager;

/* package */ final class AuthLinkHandler implements SocialLoginManager
{
	private final SocialLoginListener listener;
	private final Tracker tracker;
	private final AppConfig config;

	public AuthLinkHandler(SocialLoginListener handler, Tracker tracker, AppConfig config)
	{
		listener = handler;
		this.tracker = tracker;
		this.config = config;
	}

	@Override
	public final void onRegister()
	{
		tracker.trackEvent(listener.getCategory(), "Register", "");
		listener.openRegister();
	}

	@Override
	public final void onLogin()
	{
		tracker.trackEvent(listener.getCategory(), "LogIn", "");
		listener.openLogin();
	}

	@Override
	public final void onTermsOfUse()
	{
		tracker.trackEvent(listener.getCategory(), "TermsOfUse", "");
		// Market "CN" opens the terms page on the CN portal host; every other market opens the
		// default host.
		listener.openUrl("CN".equals(config.getMarket2()) ? "http://www.portal-cn.example/termsofservice.aspx" : "http://www.portal.example/termsofservice.aspx");
	}

	@Override
	public final void onPrivacy()
	{
		tracker.trackEvent(listener.getCategory(), "Privacy", "");
		// The privacy page is chosen by market in the same way as the terms page.
		listener.openUrl("CN".equals(config.getMarket2()) ? "http://www.portal-cn.example/privacypolicy.aspx" : "http://www.portal.example/privacypolicy.aspx");
	}
}
