/*
 * Launches another installed app by package name. shouldHandle reports whether the package manager
 * knows the package, and notifyString starts that package's launch intent from the held activity,
 * so callers check shouldHandle first.
 */
package net.brasaro.android;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class PackageLauncher implements StringCallback {

    private final PackageManager packageManager;
    private final Activity activity;

    public PackageLauncher(PackageManager packageManager, Activity activity) {
        this.packageManager = packageManager;
        this.activity = activity;
    }

    @Override
    public final void notifyString(String appPackage) {
        activity.startActivity(packageManager.getLaunchIntentForPackage(appPackage));
    }

    @Override
    public final boolean shouldHandle(String appPackage) {
        try {
            // The returned info is not used; the call serves only as an existence check, and a
            // NameNotFoundException means the package is not installed.
            packageManager.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
