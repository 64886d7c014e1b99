/*
 * Builds service URLs from the current settings and app config, and each one ends with the
 * channel. Orchestration URLs add an http scheme to the orchestration host, while account URLs use
 * the account setting as their full base. setSettings replaces the settings, and later calls use
 * the new values.
 */
package net.brasaro.social;

final class UrlBuilder
{
	private Settings2 settings;
	private final AppConfig channelInfo;

	public UrlBuilder(Settings2 settings, AppConfig config)
	{
		this.settings = settings;
		channelInfo = config;
	}

	public final String searchHistoryUrl()
	{
		return String.format("http://%s/userorchestration/usersearchhistory?channel=%s", new Object[]{this.settings.orchestration, this.channelInfo.getChannel()});
	}

	public final String importHistoryUrl()
	{
		return String.format("http://%s/userorchestration/usersearchhistory/import?channel=%s", new Object[]{this.settings.orchestration, this.channelInfo.getChannel()});
	}

	public final String historyItemUrl(String historyId)
	{
		return String.format("http://%s/userorchestration/usersearchhistory/item/%s?channel=%s", new Object[]{this.settings.orchestration, historyId, this.channelInfo.getChannel()});
	}

	public final String trackingUrl(String uri)
	{
		// The uri text is placed as is before the channel parameter, so it must already be a query
		// fragment.
		return String.format("http://%s/userorchestration/tracking?%s&channel=%s", new Object[]{this.settings.orchestration, uri, this.channelInfo.getChannel()});
	}

	public final String authenticationUrl()
	{
		return String.format("%s/account/authentication?channel=%s", new Object[]{this.settings.account, this.channelInfo.getChannel()});
	}

	public final String registrationUrl()
	{
		return String.format("%s/account/registration?channel=%s", new Object[]{this.settings.account, this.channelInfo.getChannel()});
	}

	public final String resendConfirmationUrl()
	{
		return String.format("%s/account/registration/resendconfirmation?channel=%s", new Object[]{this.settings.account, this.channelInfo.getChannel()});
	}

	public final String providerUrl()
	{
		// With account base A, market M, locale L and channel C, the result is A/M/L?channel=C.
		return buildUrl("%s/%s/%s?channel=%s");
	}

	public final String forgetPasswordUrl()
	{
		// Same fields as providerUrl, with a forgetpassword segment before the query.
		return buildUrl("%s/%s/%s/forgetpassword?channel=%s");
	}

	public final String getHost()
	{
		return this.settings.orchestration;
	}

	public final String getBaseUrl()
	{
		return this.settings.account;
	}

	private String buildUrl(String baseUrl)
	{
		// The pattern must take exactly four %s slots, filled in this order: account, market,
		// locale, channel.
		return String.format(baseUrl, settings.account, channelInfo.getMarket2(), channelInfo.getLocale(), channelInfo.getChannel());
	}

	public final void setSettings(Settings2 settings)
	{
		this.settings = settings;
	}
}
