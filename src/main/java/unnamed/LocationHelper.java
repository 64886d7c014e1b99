package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.solvito.util.Logs;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for obtaining device location updates through wrapped
 * listeners.
 * 
 */
public class LocationHelper {
	final static private String logTag = Logs.buildTag("LocationHelper",
			LocationHelper.class);

	/**
	 * Public mutable state, not written here.
	 */
	public static Location lastLocation = null;
	public static Address lastAddress = null;

	// maps each wrapper registered with the location manager to the caller's
	// listener
	private static HashMap<LocationListener, LocationListener> listenerWrappers = new HashMap<LocationListener, LocationListener>();

	/**
	 * Get the best enabled provider for medium accuracy on this device.
	 * 
	 * @param context
	 *            context to access the location manager from.
	 * @return the name of the best enabled provider for medium accuracy, with
	 *         cost allowed and no altitude, bearing or power requirement.
	 */
	public static String getBestProvider(Context context) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria c = new Criteria();
		c.setAccuracy(Criteria.ACCURACY_MEDIUM);
		c.setAltitudeRequired(false);
		c.setBearingRequired(false);
		c.setCostAllowed(true);
		c.setPowerRequirement(Criteria.NO_REQUIREMENT);
		// Only enabled providers are considered; may return null when none match.
		return manager.getBestProvider(c, true);
	}

	/**
	 * Thread-safe method of requesting location updates from the named
	 * provider. Will get location updates from the given provider.
	 * 
	 * @param context
	 *            context to get the location manager from.
	 * @param provider
	 *            the name of the location provider to get updates from.
	 * @param maxTimeSeconds
	 *            the minimum time between updates, passed to the location
	 *            manager.
	 * @param minDistance
	 *            not used; updates are requested with a distance of 0.
	 * @param updateHandler
	 *            the handlers to listen to for any location updates.
	 */
	public static synchronized void requestUpdates(Context context,
			String provider, long maxTimeSeconds, float minDistance,
			LocationListener updateHandler) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		// A listener may be registered only once; re-requesting replaces its previous wrapper and
		// provider.
		if (listenerWrappers.containsValue(updateHandler)) {
			removeUpdates(context, updateHandler);
		}

		// A fresh wrapper per request so removal unregisters exactly this registration.
		LocationListener wrapper = new LocationListener() {
			@Override
			public final void onLocationChanged(final Location location) {
				dispatchLocation(this, location);
			}

			@Override
			public final void onStatusChanged(final String provider,
					final int status, final Bundle extras) {
				dispatchStatus(this, provider, status, extras);
			}

			@Override
			public final void onProviderEnabled(final String provider) {
				dispatchProviderEnabled(this, provider);
			}

			@Override
			public final void onProviderDisabled(final String provider) {
				dispatchProviderDisabled(this, provider);
			}
		};

		listenerWrappers.put(wrapper, updateHandler);

		// The time argument goes to the manager unchanged, which takes milliseconds despite the
		// parameter name; minDistance is ignored and 0 used.
		manager.requestLocationUpdates(provider, maxTimeSeconds, 0, wrapper);
	}

	public static synchronized void removeUpdates(Context context,
			LocationListener updateHandler) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		LocationListener realListener = null;

		// Linear search by value; only the first matching wrapper is removed.
		for (Map.Entry<LocationListener, LocationListener> entry : listenerWrappers
				.entrySet()) {
			if (entry.getValue().equals(updateHandler)) {
				realListener = entry.getKey();
				break;
			}
		}

		if (null != realListener) {
			manager.removeUpdates(realListener);
			listenerWrappers.remove(realListener);
		}
	}

	private static synchronized void dispatchLocation(
			LocationListener listener, final Location location) {
		// Null after removeUpdates, so callbacks still in flight are dropped.
		LocationListener realListener = listenerWrappers.get(listener);
		if (null != realListener) {
			realListener.onLocationChanged(location);
		}
	}

	private static synchronized void dispatchStatus(LocationListener listener,
			final String provider, final int status, final Bundle extras) {
		LocationListener realListener = listenerWrappers.get(listener);
		if (null != realListener) {
			realListener.onStatusChanged(provider, status, extras);
		}
	}

	private static synchronized void dispatchProviderEnabled(
			LocationListener listener, final String provider) {
		LocationListener realListener = listenerWrappers.get(listener);
		if (null != realListener) {
			realListener.onProviderEnabled(provider);
		}
	}

	private static synchronized void dispatchProviderDisabled(
			LocationListener listener, final String provider) {
		LocationListener realListener = listenerWrappers.get(listener);
		if (null != realListener) {
			realListener.onProviderDisabled(provider);
		}
	}

}
