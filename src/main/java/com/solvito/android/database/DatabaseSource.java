/*
 * Source of a bundled database: plain and compressed streams, its asset name and version.
 */
package com.solvito.android.database;

import java.io.InputStream;

public interface DatabaseSource
{
	InputStream openRawStream();
	InputStream openGzipStream();
	String getAssetName();
	long getVersion();
}
