/*
 * Places database files in the app-specific directory on external storage; isExpired returns true
 * when external free bytes are greater than the given threshold.
 */
package com.solvito.android.database;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import unnamed.StorageUtils;

final class ExternalFilesLocation extends DatabaseLocation
{
	private final Context context;

	ExternalFilesLocation(Context context)
	{
		this.context = context;
	}
	
	/**
	 * getExternalFilesDir exists only from API 8, and the factory creates this class only on such
	 * devices.
	 */
	@SuppressLint("NewApi")
	public final String resolvePath(String fileName) {
		return new File(context.getExternalFilesDir(null), fileName).getAbsolutePath();
	}
	
	public final boolean isExpired(long freeSpaceThreshold) {
		return StorageUtils.getExternalFreeBytes() > freeSpaceThreshold;
	}
}
