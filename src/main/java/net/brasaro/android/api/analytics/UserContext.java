package net.brasaro.android.api.analytics;

/**
 * Enum specifying all different possible contexts that the user might be interacting
 * with. An optional Category for the context could also be specififed in the enum instances.
 */
public enum UserContext {

	Home("Home"),
	MonthView("MonthView"),
	DayView("ItineraryResultsView"),
	BookingPanel("BookingPanel"),
	Info("Info"),
	Settings("Settings"),
	Widget("Widget"),
	Recents("RecentsScreen"),
	Favourites("FavouritesScreen"),
	Watched("WatchedScreen"),
	BrowseView("BrowseView"),
	Account("Account"),
	RegOrLogin("RegOrLogin"),
	LoginHome("LoginHome"),
	Register("Register"),
	FacebookValidEmail("FacebookValidEmail"),
	MultiWindowScreen("MultiWindowScreen"),
	RecentSearches("RecentSearches");
	
	private final String category;
	
	private UserContext(String category)
	{
		this.category = category;
	}
	
	
	/**
	 * Static accessor that returns the category string the constant was declared with, for example
	 * "ItineraryResultsView" for DayView. A null context throws NullPointerException.
	 */
	public static String getCategory(UserContext context)
	{
		return context.category;
	}
}
