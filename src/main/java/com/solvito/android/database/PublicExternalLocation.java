/*
 * Places database files under Android/data/<package>/files on the external storage root, a path
 * built by hand for devices below API 8.
 */
package com.solvito.android.database;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import unnamed.StorageUtils;

final class PublicExternalLocation extends DatabaseLocation
{
	private final Context context;

	PublicExternalLocation(Context context)
	{
		this.context = context;
	}
	
	public final String resolvePath(String fileName) {
		return new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/files/" + fileName).getAbsolutePath();
	}
	
	/**
	 * Returns true when free external space exceeds the threshold, e.g. 50 MB free against a 10 MB
	 * threshold gives true.
	 */
	public final boolean isExpired(long freeSpaceThreshold) {
		return StorageUtils.getExternalFreeBytes() > freeSpaceThreshold;
	}
}
