/*
 * Keeps the state of every placed widget and drives their refreshes, persisting a map from widget
 * ID to Widget in a private file. The single instance loads that file, reconciles it with the IDs
 * the system reports, then starts a repeating alarm that asks the service to refresh all widgets,
 * plus location updates if any widget tracks location. Creating, removing and clearing filters
 * change the map and save it straight away. Location changes are passed to each tracking widget on
 * a background task. The alarm and location listener are stopped only when the last widget is
 * removed.
 */
package net.brasaro.android.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;
import com.solvito.util.StringUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.service.SkyscannerService;

import unnamed.CalendarUtils;
import unnamed.LocationHelper;
import unnamed.ObjectSerializer;

public class WidgetManager implements LocationListener {
	/**
	 * Debug builds refresh every 2 minutes (120,000 ms), others every 24 hours (86,400,000 ms);
	 * both values fit the int cast in startRefreshTimer.
	 */
	private static final long REFRESH_INTERVAL = ServiceLocator.getNetworkService().isDebug() ? 1000 * 60 * 2 : 1000 * 60 * 60 * 24;
	private static final long LOCATION_INTERVAL = ServiceLocator.getNetworkService().isDebug() ? 1000 * 60 * 2 : 1000 * 60 * 60 * 24;
	
	static final String TAG = Logs.buildTag("Skyscanner", WidgetManager.class);

	private static WidgetManager instance;
	
	/**
	 * True only while a refresh call runs on this thread; isUpdating exposes it.
	 */
	private boolean updating = false;
	private boolean refreshTimerStarted = false;
	private boolean locationUpdatesActive = false;
	final Context context;
	final SearchEngine searchEngine;
	
	private PendingIntent refreshPendingIntent;
	private AlarmManager alarmManager;
	private PersistedData persistedData;

	/**
	 * The serialized form of all widgets; the collections it returns are live views of the map,
	 * not copies.
	 */
	public static class PersistedData implements Serializable {
		private Map<Integer, Widget> widgetsMapping = new HashMap<Integer, Widget>();

		public final int size() {
			return widgetsMapping.size();
		}
		
		public final void putWidget(Integer widgetId, Widget state) {
			widgetsMapping.put(widgetId, state);
		}
		
		public final void removeWidget(Integer id) {
			widgetsMapping.remove(id);
		}
		
		public final Collection<Widget> getWidgets() {
			return widgetsMapping.values();
		}
		
		public final Widget getWidget(Integer id) {
			return widgetsMapping.get(id);
		}
		
		public final Collection<Integer> getWidgetIds() {
			return widgetsMapping.keySet();
		}
	}
	
	private WidgetManager(Context context, SearchEngine searchEngine) {
		// Keeps the application context, so the singleton does not hold on to an activity.
		this.context = context.getApplicationContext();
		this.searchEngine = searchEngine;

		load();

		// Verify our persisted data is up to date with the widgets actually registered.
		AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
		ComponentName widgetService = new ComponentName(this.context, SkyscannerAppWidgetProvider.class);
		int[] widgets = manager.getAppWidgetIds(widgetService);
		Collection<Integer> ids = persistedData.getWidgetIds();
		for (int id : widgets) {
			// Verify that we have a persisted state. If we don't, create one with no provider/filter info.
			if (!ids.contains(id)) {
				// A widget the system knows but the file lacks gets a blank entry with no search,
				// no filter and no location tracking; each addition is saved at once.
				persistedData.putWidget(id, new Widget(id, null, null, false));
				save();
			}
		}
		
		// IDs are gathered first and removed afterwards because removing while iterating the map's
		// values view would throw ConcurrentModificationException.
		List<Integer> toRemove = new ArrayList<Integer>();
		for (Widget state : persistedData.getWidgets()) {
			
			boolean found = false;
			for (int id : widgets) {
				if (id == state.getWidgetId()) {
					found = true;
					break;
				}
			}
			
			if (!found) 
			{
				toRemove.add(state.getWidgetId());
			}
		}
		for (Integer id : toRemove)
		{
			// Each stale ID is removed on its own, so each removal saves the file and requests a
			// service shutdown.
			removeWidgets(new int[] { id });
		}
		
		if(persistedData.size() > 0) {
			if(!refreshTimerStarted) {
				startRefreshTimer();
			}
			// A null result means no widget tracks location.
			if(getWidgetsNeedingLocation() != null) {
				startLocationUpdates();
			}
		}
	}
	
	/**
	 * Only the first call's context and search engine are used; later arguments are ignored.
	 */
	public static synchronized WidgetManager getInstance(Context context, SearchEngine searchEngine) {
		if (WidgetManager.instance == null) {
			WidgetManager.instance = new WidgetManager(context, searchEngine);
		}
		return WidgetManager.instance;
	}

	public final synchronized void createWidget(int widgetId, Search initialSearch, AbstractResultItemFilter initialFilter, boolean trackLocation) {
		if(widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			Widget oldWidget = persistedData.getWidget(widgetId);
			if(oldWidget != null) {
				// Replacing a widget first drops the old widget's pending search execution from
				// the engine.
				SearchEngine.SearchExecutionMetaData oldSem = oldWidget.getSearchExecutionMetaData();
				if(oldSem != null) {
					searchEngine.removeExecution(oldSem.getExecutionUuid());
				}
			}
			Widget newWidget = new Widget(widgetId, initialSearch, initialFilter, trackLocation);
			persistedData.putWidget(widgetId, newWidget);
			save();			

			updating = true;
			// A new widget refreshes at once with the alarm flag set to true.
			refreshWidget(newWidget, true);
			updating = false;
			
			if(!refreshTimerStarted) {
				startRefreshTimer();
			}
			
			if(!locationUpdatesActive && trackLocation) {
				startLocationUpdates();				
			}
		} else {
			Logs.warn(TAG, "Failed to create widget, invalid ID");
			Analytics.trackEvent(Analytics.widgetFailedToCreate);
		}
	}
	
	/**
	 * A null array only requests a service shutdown and leaves the saved widgets as they are.
	 */
	public final void removeWidgets(int[] widgetIds) {
		if(widgetIds == null) {
			SkyscannerService.requestShutdown(context);
		}
		else {
			for (int widgetId : widgetIds) {
				Widget widget = persistedData.getWidget(widgetId);
				if(widget != null) {
					widget.stopRefreshTimer(context);
				}
				persistedData.removeWidget(widgetId);
			}
			save();
			// Removing the last widget cancels the alarm with the same PendingIntent that started
			// it and stops location listening.
			if(persistedData.size() == 0) {
				if(refreshTimerStarted) {
					AlarmManager am = getAlarmManager();
					am.cancel(getRefreshPendingIntent());
					refreshTimerStarted = false;
				}
				if(locationUpdatesActive) {
					stopLocationUpdates();
				}
			}		
			SkyscannerService.requestShutdown(context);
		}
	}

	public final void updateAll(boolean alarm) {
		updating = true;
		for (Widget widget : persistedData.getWidgets()) {
			refreshWidget(widget, alarm);
		}
		updating = false;
	}
	
	public final void updateWidget(int widgetId, boolean alarm) {
		updating = true;		
		if(widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			// An unknown ID yields null, which refreshWidget ignores.
			refreshWidget(persistedData.getWidget(widgetId), alarm);
		}
		updating = false;
	}
	
	private void refreshWidget(Widget widget, boolean alarm) {
		if (widget != null) {
			widget.refresh(context, searchEngine, alarm);
		}
	}

	public final void updateWidgetView(int widgetId) {
		if(widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			Widget widget = persistedData.getWidget(widgetId);
			if (widget != null) {
				widget.redisplayResults(context);
			}
		}
	}

	public final void clearFilter(int widgetId) {
		if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			Widget widget = persistedData.getWidget(widgetId);
			// Clearing drops the widget's result filter and persists it; the display is not
			// refreshed here.
			widget.setResultFilter(null);
			save();
		}
	}

	public final boolean isUpdating() {
		return updating;
	}
	
	private void startRefreshTimer() {
		Calendar nextExec = CalendarUtils.now();
		// The first alarm fires one interval from now, then repeats at that interval; RTC alarms
		// do not wake a sleeping device.
		nextExec.add(Calendar.MILLISECOND, (int) REFRESH_INTERVAL);
		AlarmManager am = getAlarmManager();
		am.setRepeating(AlarmManager.RTC, nextExec.getTimeInMillis(), REFRESH_INTERVAL, getRefreshPendingIntent());
		refreshTimerStarted = true;
	}
	
	private void startLocationUpdates() {
		String bestProvider = LocationHelper.getBestProvider(context);
		// With no usable provider nothing is registered and the flag stays false, so a later call
		// tries again.
		if (!StringUtils.isBlank(bestProvider)) {
			LocationHelper.requestUpdates(context, bestProvider, LOCATION_INTERVAL, 0.0F, this);
			locationUpdatesActive = true;
		}
	}
	
	private void stopLocationUpdates() {
		LocationHelper.removeUpdates(context, this);
		locationUpdatesActive = false;
	}
	
	private PendingIntent getRefreshPendingIntent() {
		if (refreshPendingIntent == null) {
			Intent refreshIntent = new Intent(context, SkyscannerService.class);
			refreshIntent.putExtra("EXTRA_APP_WIDGET_LOG_FLURRY", false);
			refreshIntent.setAction("ACTION_APP_WIDGET_REFRESH_ALL");
			// Built once and cached; request code 0 with FLAG_UPDATE_CURRENT gives the same
			// PendingIntent each time, which cancel needs in order to match the alarm.
			refreshPendingIntent = PendingIntent.getService(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		return refreshPendingIntent;
	}
	
	private AlarmManager getAlarmManager() {
		if(alarmManager == null) {
			alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		}
		return alarmManager;
	}
	
	@Override
	public void onLocationChanged(final Location location) {
		// If no widget tracks location any more, listening stops instead of starting a task.
		Set<Widget> widgets = getWidgetsNeedingLocation();
		
		if (widgets == null) {
			stopLocationUpdates();
			return;
		}
		
		// Update the location-tracking widgets off the main thread
		AsyncTask<Set<Widget>, Void, Void> task = new AsyncTask<Set<Widget>, Void, Void>() {

			@Override
			protected Void doInBackground(Set<Widget>... params) {
				Set<Widget> widgets = params[0];

				for (Iterator<Widget> iterator = widgets.iterator(); iterator.hasNext();) {
					Widget widget = (Widget) iterator.next();

					// Each tracking widget looks up its nearest airport from the new fix; this
					// runs off the main thread.
					widget.getNearestAirportFromLocation(context, location);
				}
				return null;
			}
			
		};
		task.execute(widgets);
	}

	/**
	 * Returns null rather than an empty set when no widget tracks location; callers test for null.
	 */
	private Set<Widget> getWidgetsNeedingLocation() {
		Set<Widget> widgets = null;
		for (Widget widget : persistedData.getWidgets()) {
			if (widget.isLocationTracking()) {
					if (widgets == null) {
						widgets = new HashSet<Widget>();
					}
					widgets.add(widget);
			}
		}
		
		return widgets;
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) { }
	@Override
	public void onProviderEnabled(String provider) { }
	@Override
	public void onProviderDisabled(String provider) { }

	private synchronized void load() {
		// Loads only once per instance; a missing or unreadable file leaves an empty map.
		if (persistedData == null) {
			FileInputStream input = null;
			try {
				input = context.openFileInput("WidgetManagerData");
				persistedData = (PersistedData) ObjectSerializer.readFromStream(input);
			} catch (FileNotFoundException e) {
				// No saved data yet; start with empty data below
			} catch (Exception e) {
				// Unreadable data; start with empty data below
			} finally {
				StreamUtils.closeInputQuietly(input);
			}

			if (persistedData == null) {
				persistedData = new PersistedData();
			} else {
				// Execution metadata read back from the file is cleared, so no widget starts with
				// a search execution from the saved state.
				for (Widget widget : persistedData.getWidgets()) {
					widget.setSearchExecutionMetaData(null);
				}
			}
		}
	}

	/**
	 * Overwrites the whole file with the current map; write errors are dropped and the stream is
	 * always closed.
	 */
	public final synchronized void save() {
		FileOutputStream output = null;
		try {
			output = context.openFileOutput("WidgetManagerData", Context.MODE_PRIVATE);
			ObjectSerializer.writeToStream(persistedData, output);
		} catch (Exception e) {
			return;
		} finally {
			StreamUtils.closeOutputQuietly(output);
		}
	}

}
