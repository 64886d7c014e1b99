/*
 * Looks up the analytics screen name for a UserContext in a table that is filled once when the
 * class loads.
 */
package net.brasaro.android.api.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps user contexts to analytics screen names.
 * 
 */
public final class ScreenNameMap {

	private static final Map<UserContext, String> screenNames;

	static {
		screenNames = new HashMap<UserContext, String>();
		screenNames.put(UserContext.Home,		"Home_Screen");
		screenNames.put(UserContext.BookingPanel,"Journey_Screen");
		screenNames.put(UserContext.DayView,	"Day_View");
		screenNames.put(UserContext.BrowseView,	"Browse_View");
		screenNames.put(UserContext.Recents, "Recents_Screen");
		screenNames.put(UserContext.Favourites, "Favourites_Screen");
	}
	
	public static String getScreenName(UserContext context)
	{
		// Contexts without an entry, such as Settings, and null map to "" rather than null.
		return screenNames.containsKey(context) ? screenNames.get(context) : "";
	}
}
