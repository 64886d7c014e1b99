/*
 * Shows a toast from a string resource id, long or short, using the stored context.
 */
package net.brasaro.android.utility;

import android.content.Context;
import android.widget.Toast;

public final class ToastNotifier implements Toaster {
	private final Context context;

	public ToastNotifier(Context context) {
		this.context = context;
	}

	@Override
	public final void showLong(Integer resId) {
		show(resId, Toast.LENGTH_LONG);
	}
	
	@Override
	public final void showShort(Integer resId) {
		show(resId, Toast.LENGTH_SHORT);
	}
	
	private void show(Integer resId, int duration) {
		// resId must be non-null, since it is unboxed with intValue to get the resource id.
		Toast.makeText(context, resId.intValue(), duration).show();	
	}

}
