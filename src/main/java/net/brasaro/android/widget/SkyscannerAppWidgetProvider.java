/*
 * Forwards home-screen widget events to SkyscannerService as explicit intents with the service's
 * own action strings and extras, and does no widget work itself. The system's update, delete and
 * enable callbacks become refresh, delete and refresh-all requests. onReceive also accepts two
 * custom broadcasts, a refresh and a clear-filters request for a single widget, and forwards them
 * the same way. Any other broadcast goes to the base class, which dispatches it to onUpdate and
 * the other callbacks.
 */
package net.brasaro.android.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solvito.util.Logs;

import net.brasaro.android.service.SkyscannerService;

public class SkyscannerAppWidgetProvider extends AppWidgetProvider {
	private static final String LOG_TAG = Logs.buildTag("skyscanner", SkyscannerAppWidgetProvider.class);
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// One refresh request is sent per widget ID, so the service refreshes each widget
		// separately; an empty array sends nothing.
		for (int appWidgetId : appWidgetIds) {
			Intent refreshWidgetIntent = new Intent(context, SkyscannerService.class);
			refreshWidgetIntent.setAction("ACTION_APP_WIDGET_REFRESH");
			refreshWidgetIntent.putExtra("EXTRA_APP_WIDGET_ID", appWidgetId);
			// Refreshes started by the system pass false for the logging flag extra.
			refreshWidgetIntent.putExtra("EXTRA_APP_WIDGET_LOG_FLURRY", false);
			
			context.startService(refreshWidgetIntent);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Intent deleteWidgetIntent = new Intent(context, SkyscannerService.class);
		deleteWidgetIntent.setAction("ACTION_APP_WIDGET_DELETE");
		// All deleted IDs travel in one intent as an int array, unlike refresh, which sends one ID
		// per intent.
		deleteWidgetIntent.putExtra("EXTRA_APP_WIDGET_IDS", appWidgetIds);
		
		context.startService(deleteWidgetIntent);
	}

	@Override
	public void onEnabled(Context context) {
		Intent enableWidgetIntent = new Intent(context, SkyscannerService.class);
		// Enabling the first widget asks the service to refresh every widget, not one ID.
		enableWidgetIntent.setAction("ACTION_APP_WIDGET_REFRESH_ALL");
		enableWidgetIntent.putExtra("EXTRA_APP_WIDGET_LOG_FLURRY", false);

		context.startService(enableWidgetIntent);
	}

	@Override	
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Reads the single-ID extra; if the broadcast lacks it, the value is INVALID_APPWIDGET_ID
		// and the ID-based branches below either do nothing or show an error toast.
		int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

		if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				// Wraps the single ID in an array so the delete path matches the onDeleted
				// signature.
				final int[] appWidgetIds = {appWidgetId};

				onDeleted(context, appWidgetIds);
			}
		} else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) {
			onEnabled(context);
		} else if (action.equals("ACTION_APP_WIDGET_REFRESH")) {
			// A custom refresh broadcast without a valid ID shows a short error toast and starts
			// no service.
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) 
			{
				Intent refreshWidgetIntent = new Intent(context, SkyscannerService.class);
				refreshWidgetIntent.setAction("ACTION_APP_WIDGET_REFRESH");
				refreshWidgetIntent.putExtra("EXTRA_APP_WIDGET_ID", appWidgetId);
				refreshWidgetIntent.putExtra("EXTRA_APP_WIDGET_LOG_FLURRY", false);
				
				context.startService(refreshWidgetIntent);
			} else {
				Toast.makeText(context, "ERROR: Invalid widget ID", Toast.LENGTH_SHORT).show();
			}
		} else if (action.equals("ACTION_APP_WIDGET_CLEAR_FILTERS")) {
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				Intent clearFiltersIntent = new Intent(context, SkyscannerService.class);
				clearFiltersIntent.setAction("ACTION_APP_WIDGET_CLEAR_FILTERS");
				clearFiltersIntent.putExtra("EXTRA_APP_WIDGET_ID", appWidgetId);
				
				context.startService(clearFiltersIntent);
			} else {
				Toast.makeText(context, "ERROR: Invalid widget ID", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Everything else, including the standard update broadcast, is left to the base class,
			// which calls onUpdate.
			super.onReceive(context, intent);
		}
	}
}
