/*
 * Picks the database directory: private internal data, or external storage, using
 * getExternalFilesDir from API 8 (Froyo) and a hand-built equivalent path before it.
 */
package com.solvito.android.database;

import android.content.Context;
import android.os.Build;

public final class DatabaseLocationFactory
{
	public final DatabaseLocation createInternalLocation(Context context){
		return new InternalDataLocation(context);
	}
	
	public final DatabaseLocation createExternalLocation(Context context){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new ExternalFilesLocation(context) : new PublicExternalLocation(context);
	}
}
