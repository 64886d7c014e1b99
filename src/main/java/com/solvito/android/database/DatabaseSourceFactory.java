/*
 * Creates asset-backed database sources, so callers depend only on the DatabaseSource interface.
 */
package com.solvito.android.database;

import android.content.Context;

public final class DatabaseSourceFactory
{
	public final DatabaseSource createSource(Context context, String assetName, long version){
		return new AssetDatabaseSource(context, assetName, version);
	}
}
