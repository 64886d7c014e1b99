/*
 * Keeps a pending search for each execution UUID, with its creation time and an optional expiry.
 * It uses that expiry to fire a one-shot timer that shows a modal refresh dialog on the activity.
 * saveSearchPending records the search, saveDate then adds the expiry, and getDate falls back to a
 * cache TTL when no expiry is set. scheduleDialog needs an expiry already saved, or nothing is
 * scheduled. It first cancels any earlier timer and dialog, so at most one timer is live per
 * manager. Either dialog button removes the entry and starts a new activity.
 */
package net.brasaro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import com.solvito.util.Logs;

import net.brasaro.android.activity.ItineraryResultsActivity;
import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.api.CacheTimes;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.SearchStateProvider;
import net.brasaro.android.api.searchresults.SearchStateStore;

import unnamed.MultiWindowManager;

public class ExpiryTimerManager implements SearchStateStore, DialogScheduler {
	private static final String logTag = Logs.buildTag("TravelApp", ExpiryTimerManager.class);
	/**
	 * Null whenever no dialog is scheduled; replaced on each scheduleDialog.
	 */
	private Timer expiryTimer;
	private final Map<UUID, ExpiryEntry> entries = new HashMap<UUID, ExpiryEntry>();

	@Override
	public final void saveSearchPending(UUID exid, final Search search, boolean forceClear) {
		logMessage(exid, "setting search");
		if (forceClear) {
			logMessage(exid, "forcing clear");
		}

		// the existing expiry time is kept only when the same search is set
		// again without a forced clear
		Date expiryTime = null;
		ExpiryEntry existingEntry = entries.get(exid);
		if (existingEntry != null && search.equals(existingEntry.search) && !forceClear) {
			expiryTime = existingEntry.expiry;
			logMessage(exid, "updating expiry time to " + expiryTime);
		}

		// createdAt is reset to now on every call, so getDate's fallback counts the TTL from the
		// latest call even when the old expiry was kept.
		entries.put(exid, new ExpiryEntry(expiryTime, new Date(), search));
	}

	@Override
	public final void saveDate(UUID exid, Date expiryDate) {
		logMessage(exid, "updating expiry time");
		ExpiryEntry entry = entries.get(exid);
		if (entry != null) {
			entries.put(exid, new ExpiryEntry(expiryDate, entry.createdAt, entry.search));
			logMessage(exid, "updated expiry time to " + expiryDate);
		} else {
			logMessage(exid, "failed, no entry found");
		}
	}

	@Override
	public final void removeSearch(UUID exid) {
		logMessage(exid, "cancelling");
		entries.remove(exid);
	}

	@Override
	public final Date getDate(UUID exid) {
		// Order of preference: the saved expiry, then createdAt plus the cache TTL, then now plus
		// the cache TTL when the id is unknown.
		Date result = CacheTimes.addCacheTtl(new Date());
		ExpiryEntry entry = entries.get(exid);
		if (entry != null) {
			if (entry.expiry != null) {
				result = entry.expiry;
			} else if (entry.createdAt != null) {
				result = CacheTimes.addCacheTtl(entry.createdAt); 
			}
		}
		return result;
	}

	@Override
	public final void scheduleDialog(final Activity activity, final UUID exid) {
		// Clears any earlier timer and dialog first, so only the latest schedule can fire.
		cancelDialog();

		logMessage(exid, "scheduling dialog");

		final ExpiryEntry entry = entries.get(exid);
		// Without a saved expiry nothing is scheduled, so saveDate must run before this.
		if (entry != null && entry.expiry != null) {
			// A new Timer is needed each time because a cancelled Timer cannot take new tasks.
			expiryTimer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					logMessage(exid, "running timer task");
					if (entry.expiry == null) {
						logMessage(exid, "expiry time has been wiped since this timer started ");
					} else {
						// The task runs on the Timer's thread, so the dialog is built on the UI
						// thread and skipped if the activity is already finishing.
						if (!activity.isFinishing()) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AlertDialog.Builder builder = new AlertDialog.Builder(activity);
									// Kept in the field so cancelDialog can dismiss it; the dialog
									// is not cancelable, so the user must pick one of the two
									// buttons.
									dialog = builder
											.setTitle(R.string.searchresults_refresh_oldresults)
											.setMessage(R.string.searchresults_refresh_results_expired_android)
											.setPositiveButton(R.string.searchresults_refresh_refresh,
													new DialogInterface.OnClickListener() {
														public void onClick(final DialogInterface dialogInterface, final int i) {
															AppSettings.getInstance().clearCurrentSearchExpired(
																	false);

															// The entry is dropped before the results screen is
															// reopened with the same Search object, including
															// any filter set through saveFilter.
															removeSearch(exid);

															Intent intent = new Intent(activity, ItineraryResultsActivity.class);

															intent.putExtra("EXTRA_SEARCH_PARAMETERS", entry.search);
															// CLEAR_TOP closes the activities above an existing
															// instance of the target in the task instead of
															// stacking a new copy on top.
															intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

															MultiWindowManager.getInstance().addIntent(intent);
															activity.startActivity(intent);
														}
													})
											.setNegativeButton(R.string.menu_newsearch,
													new DialogInterface.OnClickListener() {
														public void onClick(final DialogInterface dialogInterface, final int i) {
															// Starting a new search also drops the entry, so no
															// later schedule can use this search.
															removeSearch(exid);

															Intent intent = new Intent(activity, RealSearchActivity.class);
															intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

															MultiWindowManager.getInstance().addIntent(intent);
															activity.startActivity(intent);
														}
													}).setCancelable(false).show();
								}
							});
						}
					}
				}

			};
			logMessage(exid, "scheduling for " + entry.expiry);
			// If the expiry date is already past, Timer runs the task at once.
			expiryTimer.schedule(task, entry.expiry);
		} else {
			logMessage(exid, "no data found");
		}
	}

	/**
	 * Dialog shown by the timer task; set on the UI thread and cleared by cancelDialog.
	 */
	Dialog dialog = null;

	@Override
	public final void cancelDialog() {
		// The dialog is only dismissed here while a timer is held; purge removes the cancelled
		// task from the timer's queue.
		if (expiryTimer != null) {
			expiryTimer.cancel();
			expiryTimer.purge();
			expiryTimer = null;
			if (dialog != null) {
				if (dialog.isShowing()) {
					try {
						// dismiss can throw IllegalArgumentException once the window is detached
						// from its activity, and that case is ignored.
						dialog.dismiss();
					} catch (IllegalArgumentException illegalArgumentException) {
						// ignore
					}
				}
				dialog = null;
			}
		}
	}

	@Override
	public final void saveSearch(UUID exid, Search search, Date expires) {
		logMessage(exid, String.format("Execution ID not found, probably because app has been killed and restarted"));
		logMessage(exid, String.format("Restarting expiry timer for %s", expires));
		// search
		SearchStateProvider.getStore().saveSearchPending(exid, search, false);
		// expiry date
		SearchStateProvider.getStore().saveDate(exid, expires);
	}

	@Override
	public final void saveFilter(UUID exId, Filter filter) {
		// The entry's fields are final, so the stored Search is changed in place; with no entry
		// the filter is not stored.
		ExpiryEntry entry = entries.get(exId);
		if (entry != null) {
			entry.search.setFilter(filter);
		}
	}

	private void logMessage(UUID exid, String message) {
		// the message is composed but not written to any log
		String line = String.format("exid %s: ", exid) + message;
	}

	/**
	 * One snapshot per execution id: expiry stays null until saveDate, and createdAt is the time
	 * of the last saveSearchPending.
	 */
	final static class ExpiryEntry {
		public final Date expiry;
		public final Date createdAt;
		public final Search search;

		private ExpiryEntry(Date expiry, Date createdAt, Search search) {
			this.expiry = expiry;
			this.createdAt = createdAt;
			this.search = search;
		}
	}
}
