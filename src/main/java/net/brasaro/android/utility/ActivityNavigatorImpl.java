/*
 * Carries out each ActivityNavigator call on the one Activity given to the constructor. That
 * activity is both the context of every Intent built here and the caller of startActivity,
 * startActivityForResult and finish.
 */
package net.brasaro.android.utility;

import android.app.Activity;
import android.content.Intent;

import unnamed.BundleAccessor;

public final class ActivityNavigatorImpl implements ActivityNavigator {
	/**
	 * Held for the object's whole life, so an instance is tied to one activity.
	 */
	private final Activity activity;

	public ActivityNavigatorImpl(Activity activity) {
		this.activity = activity;
	}

    @Override
    public final void startActivity(Class<? extends Activity> activityClzz) {
    	Intent intent = new Intent(activity, activityClzz);
    	activity.startActivity(intent);
    }

    @Override
    public final void finish() {
    	activity.finish();
    }

    @Override
	public final void startActivity(final Intent intent) {
		activity.startActivity(intent);
	}
	
	@Override
	public final void startActivityWithExtras(final Class<? extends Activity> activityClzz, final BundleAccessor extras) {
		Intent intent = new Intent(activity, activityClzz);
		// extras must be non-null, since asBundle is called on it without a check.
		intent.putExtras(extras.asBundle());
		activity.startActivity(intent);
	}
	
	@Override
	public final void startActivityForResult(final Class<? extends Activity> activityClzz, int requestCode, final BundleAccessor extras) {
		Intent intent = new Intent(activity, activityClzz);
		intent.putExtras(extras.asBundle());
		// The result is delivered back to this same activity, tagged with requestCode.
		activity.startActivityForResult(intent, requestCode);
	}

}
