package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helper class for obtaining build and package information about the
 * application.
 * 
 */
public final class AppPackageInfo {
	/**
	 * Uses the timestamp of classes.dex inside the installed APK as the build date; returns null
	 * on any failure.
	 */
	public static Date getBuildDate(Context context) {
		Date buildDate = null;

		try {
			final ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), 0);
			// The zip file is never closed here.
			final ZipFile zf = new ZipFile(ai.sourceDir);
			final ZipEntry ze = zf.getEntry("classes.dex");
			// getTime is -1 when the entry has no time, giving a date just before the epoch.
			final long time = ze.getTime();
			buildDate = new java.util.Date(time);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buildDate;
	}

	/**
	 * Returns a PackageInfo Object for the specified context, or null if the
	 * package is not found.
	 */
	public static PackageInfo getPackageInfo2(Context context) {

		// Returns null rather than throwing when the package manager does not know this package.
		final String packageName = context.getPackageName();

		PackageInfo pi = null;

		try {
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}

		return pi;
	}

}
