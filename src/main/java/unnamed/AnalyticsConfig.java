package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application-specific configuration for analytics. Container for the Flurry
 * API keys, and some generic code.
 * 
 */
public class AnalyticsConfig {
	/**
	 * Chooses which key init passes; set it before init to take effect.
	 */
	private static boolean useAltKey = false;

	private static String apiKey = "";
	private static String altApiKey = "";
	protected static boolean initialized = false;

	private static boolean logEnabled = false;

	/**
	 * Whether events report a landscape orientation.
	 */
	protected static boolean landscape = false;

	/**
	 * Selects whether init uses the alt API key instead of the API key.
	 * 
	 * @param useAltKey
	 *            use the alt API key.
	 */
	public static void setUseAltKey(boolean useAltKey) {
		AnalyticsConfig.useAltKey = useAltKey;
	}

	public static void setApiKey(String key) {
		apiKey = key;
	}

	public static void setAltApiKey(String key) {
		altApiKey = key;
	}

	/**
	 * Configure the application for analytics with the selected key and store
	 * the result of AdEligibility.isEligible.
	 * 
	 * @param context
	 *            context to associate this call to.
	 */
	public static void init(Context context) {
		// Logging is set before the session key is supplied.
		com.flurry.android.f.a(logEnabled);

		String key = (useAltKey ? altApiKey : apiKey);
		com.flurry.android.f.a(context, key);

		// Set from ad eligibility, not from whether analytics setup succeeded.
		initialized = AdEligibility.isEligible(context);
	}

	public static void startSession(Context context) {
		com.flurry.android.f.a(context);
	}

	public static void endSession(Context context) {
		com.flurry.android.f.b(context);
	}

	/**
	 * Starts the activity's session and notes its orientation.
	 */
	public static void activityStart(Activity activity) {
		landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		startSession(activity);
	}

	public static void activityStop(Activity activity) {
		com.flurry.android.f.b(activity);
	}

}
