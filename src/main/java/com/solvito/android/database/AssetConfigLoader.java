/*
 * Loads a named file from the app's assets and parses it as a property list, returning the filled
 * reader; a missing asset raises IOException.
 */
package com.solvito.android.database;

import android.content.Context;

import java.io.IOException;

import unnamed.PlistReader;

public final class AssetConfigLoader
{
	public static PlistReader openAssetConfig(Context context, String fileName) throws IOException {
		PlistReader reader = new PlistReader();
		reader.parsePlist(context.getAssets().open(fileName));
		return reader;
	}
}
