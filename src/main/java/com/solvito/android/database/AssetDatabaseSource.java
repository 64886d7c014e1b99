/*
 * Serves a bundled database from the app's assets as a plain stream or from a gzip-named asset,
 * along with its asset name and version; both open methods return null instead of throwing when
 * the asset cannot be opened.
 */
package com.solvito.android.database;

import android.content.Context;

import com.solvito.util.Logs;

import java.io.IOException;
import java.io.InputStream;

class AssetDatabaseSource implements DatabaseSource
{
	private static final String logTag = Logs.buildTag("sqlitedatabase", AssetDatabaseSource.class);
	
	private final Context context;
	private final String assetName;
	private final long version;
	
	AssetDatabaseSource(Context context, String assetName, long version)
	{
		this.context = context;
		this.assetName = assetName;
		this.version = version;
	}
	
	public final InputStream openRawStream() {
		InputStream ras = null;
		try
		{
			ras = context.getAssets().open(assetName);
		}
		catch (IOException e1)
		{
			new StringBuilder("Failed to read bundle database none compressed : ").append(assetName);
		}
		return ras;
	}
	
	public final InputStream openGzipStream()
	{
		InputStream inputStream = null;
		try
		{
			 // The compressed name is the plain name with "gz" appended directly, so "app.sqlite"
			 // is read from "app.sqlitegz".
			 inputStream = context.getAssets().open(this.assetName+"gz");
		}
		catch (IOException e1)
		{
			// a missing compressed asset yields null
		}
		return inputStream;
	}

	@Override
	public final String getAssetName()
	{
		return assetName;
	}

	@Override
	public final long getVersion()
	{
		return version;
	}
	
}
