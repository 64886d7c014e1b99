/*
 * Gives dialog button actions for the cabin-class dialog only. Its positive button opens the
 * external search through the calendar launcher, using the held activity and bundle. Any other
 * identifier gets DialogActions.EMPTY.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import net.brasaro.android.ui.dialog.DialogActions;
import net.brasaro.android.ui.dialog.CabinClassDialogs;
import net.brasaro.android.utility.CalendarLauncher;

public final class ConfirmDialogProvider implements net.brasaro.android.ui.dialog.DialogProvider {

	private Activity activity;
	private CalendarLauncher utility;
	private BundleWrapper bundle;

	public ConfirmDialogProvider(Activity activity, CalendarLauncher utility, BundleWrapper bundle) {
		this.activity = activity;
		this.utility = utility;
		this.bundle = bundle;
	}

	@Override
	public DialogActions provide(Object identifier) {
		// The identifier is matched by reference, so only the exact className object matches, not
		// an equal but separate value.
		if (identifier == CabinClassDialogs.className) {
			return new DialogActions.Builder()
					.setPositiveListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							utility.openExternalSearch(activity, bundle);
						}
					})
					.build();
		}

		return DialogActions.EMPTY;
	}
}
