/*
 * Holds an immutable latitude and longitude pair used for distance calculations.
 */
package com.solvito.android.database;

final class Geo
{
	static final class LatLng
	{
		public final double latitude;
		public final double longitude;
		
		LatLng(double latitude, double longitude)
		{
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}
}
