/*
 * Host that configures, shows and dismisses an alert dialog.
 */
package unnamed;

import android.app.AlertDialog;

public interface AlertDialogHost {
	void configureDialog(int id, AlertDialog.Builder builder);

	void showDialog();

	void dismissDialog();

	void onDialogDismissed();
}
