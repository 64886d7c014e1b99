/*
 * Presenter for the account screen. It shows the credential e-mail when no social provider is set,
 * tracks and performs logout before switching the view to the logged-out state, and for managing
 * the account asks the auth service for the session text and then opens the provider URL with it.
 */
package net.brasaro.social;

import unnamed.ManageAccountPresenter;
import unnamed.ManageAccountView;
import unnamed.SocialProvider;

final class AccountMenuPresenter implements LoginErrorCallback, ManageAccountPresenter
{
	private final UrlBuilder urls;
	private final ManageAccountView view;
	private final Tracker tracker;
	private final RecordSource recordSource;
	private final AuthService auth;
	private final SocialProvider provider;

	public AccountMenuPresenter(ManageAccountView view, RecordSource recordSource, Tracker tracker, UrlBuilder urls, AuthService auth, SocialProvider provider)
	{
		this.urls = urls;
		this.view = view;
		this.tracker = tracker;
		this.recordSource = recordSource;
		this.auth = auth;
		this.provider = provider;
	}

	@Override
	public final void onShow()
	{
		if (provider != null) {
			SocialProvider provider = this.provider;
		} else {
			// The credential e-mail is shown only when no provider was passed in.
			view.showEmail(auth.getCredentialEmail());
		}
	}

	@Override
	public final void onBack()
	{
		view.finish();
	}

	@Override
	public final void onLogout()
	{
		tracker.trackEvent("Account", "LogOut", "");
		auth.logout();
		// Logout is started before the records are flushed and the view is switched.
		recordSource.flush();
		view.showLoggedOut();
	}

	@Override
	public final void onManageAccount()
	{
		tracker.trackEvent("Account", "ManageAccount", "");
		auth.fetchLoginError(this);
	}

	@Override
	public final void onResult(LoginErrorPair data)
	{
		// data.text is the session token name, or empty when fetchLoginError found no session.
		view.showAccountPage(urls.providerUrl(), data.text);
	}
}
