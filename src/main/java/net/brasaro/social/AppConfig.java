/*
 * Supplies locale, market, channel, currency and user-agent strings used to build requests.
 */
package net.brasaro.social;

public interface AppConfig
{
	public String getLocale();
	public String getMarket2();
	public String getChannel();
	public String getCurrency();
	public String getUserAgent();
}
