/*
 * Reports whether the database is installed and the outcome of installing it.
 */
package com.solvito.android.database;

public interface DatabaseInstaller2
{
	boolean isInstalled();
	InstallResult getInstallResult();
	
}
