package com.solvito.android.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's uses and tells once when the rating prompt is due.
 */
public final class ViewConfig {
	private static final String PREFERENCES = "view_config";
	private static final String USES = "uses";
	private static final String FIRST_USE = "first_use";
	private static final String SHOWN = "shown";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Records one use; the first one also records the time.
	 */
	public static void initialize(Context context) {
		SharedPreferences preferences = preferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		if (!preferences.contains(FIRST_USE)) {
			// Written only on the first call; later calls only count uses.
			editor.putLong(FIRST_USE, System.currentTimeMillis());
		}
		// commit writes at once, so the count is stored before this returns.
		editor.putInt(USES, preferences.getInt(USES, 0) + 1).commit();
	}

	/**
	 * Boolean.TRUE the first time the options' uses and days are both reached, else FALSE.
	 */
	public static Object create(Context context, ViewConfigOptions options) {
		SharedPreferences preferences = preferences(context);
		// Without a stored first use the age is 0 days. Whole days only: 47 hours count as 1.
		long days = (System.currentTimeMillis() - preferences.getLong(FIRST_USE, System.currentTimeMillis())) / DAY_MILLIS;
		boolean due = !preferences.getBoolean(SHOWN, false)
				&& preferences.getInt(USES, 0) >= options.rows && days >= options.columns;
		if (due) {
			// Stored at once, so the prompt comes due only once, even across restarts.
			preferences.edit().putBoolean(SHOWN, true).commit();
		}
		return Boolean.valueOf(due);
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
