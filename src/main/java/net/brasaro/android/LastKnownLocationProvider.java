/*
 * Picks a Place for the user: the one nearest the network provider's last known fix, or, when
 * there is no location service or no fix, the place named after the user's country by
 * LocalizedFormatter.
 */
package net.brasaro.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import net.brasaro.android.api.model.Place;

public final class LastKnownLocationProvider {
	private final Context context;

	public LastKnownLocationProvider(final Context context) {
		this.context = context;
	}

	public final Place getLastKnownPlace() {
		final LocationManager locMan = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
		final Location location = (locMan != null) ? locMan.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
		return (location != null) ? Place.findNearest(location.getLatitude(), location.getLongitude())
				: Place.findByName(LocalizedFormatter.getDefaultPlaceName());
	}
}
