/*
 * Places database files in the app's private data directory; isExpired returns true when internal
 * free bytes are greater than the threshold.
 */
package com.solvito.android.database;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import unnamed.StorageUtils;

final class InternalDataLocation extends DatabaseLocation
{
	private final Context context;

	InternalDataLocation(Context context)
	{
		this.context = context;
	}
	
	/**
	 * The child's leading slash still resolves under the data directory, giving for example
	 * /data/data/<package>/app.db when that directory is /data.
	 */
	public final String resolvePath(String fileName) {
		return new File(Environment.getDataDirectory(), "/data/" + context.getPackageName() + "/" + fileName).getAbsolutePath();
	}
	
	public final boolean isExpired(long freeSpaceThreshold) {
		return StorageUtils.getInternalFreeBytes() > freeSpaceThreshold;
	}
}
