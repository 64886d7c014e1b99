/*
 * Holds social and help URLs per platform and locale, read once on a background thread from the
 * socialData.txt asset, and picks the best match for a given pair. Until loading finishes, and
 * whenever nothing matches, findLink returns a default link. A file line whose platform and locale
 * are both "*" replaces that default. Each line holds seven semicolon-separated fields: platform,
 * locale, then the Facebook, Twitter, alternate, other and help URLs.
 */
package net.brasaro.android;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;

public class SocialLinks {

	private static final String logTag = Logs.buildTag("travelapp", SocialLinks.class);
	private static final Object lock = new Object();

	/**
	 * Wildcard link used when nothing better matches; loadLinks may replace it.
	 */
	private static SocialLink defaultLink = SocialLink.create("http://m.facebook.com/travelapp",
			"http://mobile.twitter.com/travelapp", "", "",
			"https://help.travelapp.example/forums/android");

	/**
	 * volatile so the list published by the loader thread is seen by findLink on other threads;
	 * null means not loaded yet.
	 */
	private static volatile List<SocialLink> links = null;

	/**
	 * An exact platform and locale match wins at once; platform is compared case-sensitively and
	 * locale ignoring case. Failing that, a platform match with locale "*" is used, then a "*"
	 * platform with the locale, then the default. Among fallbacks of one kind, the last line wins.
	 * Example: for ("android", "en-GB") with lines "android;*" and "*;en-gb", the first is
	 * returned.
	 */
	public static SocialLink findLink(String platform, String locale) {
		if (links != null) {
			SocialLink localePlatformFallback = null;
			SocialLink platformFallback = null;
			for (SocialLink link : links) {
				if (link.getPlatform().equals(platform) && link.getLocale().equalsIgnoreCase(locale)) {
					return link;
				} else if (link.getPlatform().equals(platform) && link.getLocale().equals("*")) {
					localePlatformFallback = link;
				} else if (link.getPlatform().equals("*") && link.getLocale().equalsIgnoreCase(locale)) {
					platformFallback = link;
				}
			}

			if(localePlatformFallback != null) {
				return localePlatformFallback;
			} else if(platformFallback != null) {
				return platformFallback;
			} else {
				return defaultLink;
			}
		}
		return defaultLink;
	}

	/**
	 * Returns at once and loads on a new thread. Calls made during loading may start extra
	 * threads, but the lock and the second null check let only one of them read the file.
	 */
	public static void loadLinks(final Context context) {
		if(links == null) {
			Runnable arun = new Runnable() {
				@Override
				public void run() {
					synchronized (lock) {
						if (links == null) {
							// The list is filled first and published afterwards, so findLink
							// never sees a partly loaded list.
							final List<SocialLink> loaded = new ArrayList<SocialLink>();
							InputStream linkData = null;
							BufferedReader br = null;
							// If an IOException occurs, the lines read so far are kept: finally
							// publishes whatever loaded holds, so links becomes non-null even
							// after a failure and loading is not retried.
							try {
								linkData = context.getAssets().open("socialData.txt");
								br = new BufferedReader(new InputStreamReader(linkData));
								String line;
								while ((line = br.readLine()) != null) {
									SocialLink link = SocialLink.parse(line);
									if (link != null) {
										loaded.add(link);

										// A line with "*" for both fields becomes the new default;
										// with several such lines, the last one wins.
										if (link.getLocale().equals("*") && link.getPlatform().equals("*")) {
											defaultLink = link;
										}
									}
								}
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								StreamUtils.closeQuietly(linkData);
								StreamUtils.closeReaderQuietly(br);
								links = loaded;
							}
						}
					}
				}
			};
			new Thread(arun).start();
		}
	}

	/**
	 * Immutable links for one platform and locale; "*" in either field acts as a wildcard in
	 * findLink.
	 */
	public static final class SocialLink {
		private final String facebookUrl;
		private final String twitterUrl;
		private final String alternateUrl;
		private final String otherUrl;
		private final String platform;
		private final String locale;
		private final String helpUrl;

		/**
		 * Argument order differs from the file: helpUrl comes before platform and locale.
		 */
		private SocialLink(String facebookUrl, String twitterUrl, String alternateUrl,
		String otherUrl, String helpUrl, String platform, String locale) {
			this.facebookUrl = facebookUrl;
			this.twitterUrl = twitterUrl;
			this.alternateUrl = alternateUrl;
			this.otherUrl = otherUrl;
			this.platform = platform;
			this.locale = locale;
			this.helpUrl = helpUrl;
		}

		public static SocialLink create(String facebook, String twitter, String alternate, String other, String helpUrl) {
			return build(facebook, twitter, alternate, other, helpUrl, "*", "*");
		}

		private static SocialLink build(String facebook, String twitter, String alternate, String other,
		String helpUrl, String platform, String locale) {
			// Every field except helpUrl is trimmed.
			facebook = facebook.trim();
			twitter = twitter.trim();
			alternate = alternate.trim();
			other = other.trim();
			platform = platform.trim();
			locale = locale.trim();

			return new SocialLink(facebook, twitter, alternate, other, helpUrl, platform, locale);
		}

		public static SocialLink parse(String itemData) {
			if(itemData == null) {
				return null;
			} else {
				// The limit of -1 keeps trailing empty fields, so "android;en;fb;tw;;;" still
				// splits into 7 entries; the assert only checks this when assertions are enabled.
				String[] fields = itemData.split(";", -1);
				assert(fields.length == 7);

				// File order is platform, locale, then the five URLs, so the fields are reordered
				// to build's parameter order.
				return build(fields[2], fields[3], fields[4], fields[5], fields[6], fields[0], fields[1]);
			}
		}

		public final String getFacebookUrl() {
			return facebookUrl;
		}

		/**
		 * Returns the Facebook URL with the mobile host prefix
		 * ("http://m." or "http://mobile.") replaced by "http://".
		 */
		public final String getWebFacebookUrl() {
			return stripMobilePrefix(facebookUrl);
		}

		public final String getTwitterUrl() {
			return twitterUrl;
		}

		/**
		 * Returns the Twitter URL with the mobile host prefix
		 * ("http://m." or "http://mobile.") replaced by "http://".
		 */
		public final String getWebTwitterUrl() {
			return stripMobilePrefix(twitterUrl);
		}

		private String stripMobilePrefix(String base) {
			return base.replace("http://m.", "http://")
					.replace("http://mobile.", "http://");
		}

		public final String getOtherUrl() {
			return otherUrl;
		}

		public final String getLocale() {
			return locale;
		}

		public final String getPlatform() {
			return platform;
		}

		public final String getHelpUrl() {
			return helpUrl;
		}
	}
}
