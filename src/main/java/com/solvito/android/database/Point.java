package com.solvito.android.database;

import java.io.Serializable;

/**
 * A location in degrees, the reference point of a nearby search.
 */
public final class Point implements Serializable
{
	private static final long serialVersionUID = 5017623421384912365L;

	/**
	 * Stored as given; no range check is made, so any latitude or longitude value is accepted.
	 */
	private final double latitude;
	private final double longitude;

	public Point(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public final double getLatitude()
	{
		return latitude;
	}

	public final double getLongitude()
	{
		return longitude;
	}
}
