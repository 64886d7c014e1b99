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
		tracker.track(listener.getScreen(), "Register", "");
		listener.openRegister();
	}

	@Override
	public final void onLogin()
	{
		tracker.track(listener.getScreen(), "LogIn", "");
		listener.openLogin();
	}

	@Override
	public final void onTermsOfUse()
	{
		tracker.track(listener.getScreen(), "TermsOfUse", "");
		// The CN market gets its own terms page; every other market gets the default.
		listener.openUrl("CN".equals(config.getMarket2()) ? "http://www.portal-cn.example/termsofservice.aspx" : "http://www.portal.example/termsofservice.aspx");
	}

	@Override
	public final void onPrivacy()
	{
		tracker.track(listener.getScreen(), "Privacy", "");
		listener.openUrl("CN".equals(config.getMarket2()) ? "http://www.portal-cn.example/privacypolicy.aspx" : "http://www.portal.example/privacypolicy.aspx");
	}
}
