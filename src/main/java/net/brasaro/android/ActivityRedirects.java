/*
 * Maps fully qualified activity class names to the activity class names used in their place, with
 * one map lookup per name.
 */
package net.brasaro.android;

import java.util.HashMap;
import java.util.Map;

import unnamed.ClassNameRedirects;

public final class ActivityRedirects implements ClassNameRedirects {
	final Map<String, String> redirects = new HashMap<String, String>();

	public ActivityRedirects() {
		redirects.put("net.brasaro.android.activity.DestinationBrowseActivity",
			"net.brasaro.android.activity.RealSearchActivity");
		redirects.put("net.brasaro.android.activity.CalendarBrowseActivity",
			"net.brasaro.android.activity.RealSearchActivity");
		redirects.put("net.brasaro.android.activity.ItineraryResultsActivity",
			"net.brasaro.android.activity.RealSearchActivity");
		// The target is itself redirected, but resolve does a single lookup, so this name yields
		// ItineraryResultsActivity and not RealSearchActivity.
		redirects.put("net.brasaro.android.activity.journey.JourneyResultActivity",
			"net.brasaro.android.activity.ItineraryResultsActivity");
	}

	/**
	 * Returns null for any name that has no entry.
	 */
	@Override
	public final String resolve(String name) {
		return redirects.get(name);
	}
}
