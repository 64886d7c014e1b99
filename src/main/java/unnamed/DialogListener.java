/*
 * Listener that builds a dialog for an id and reacts to cancellation.
 */
package unnamed;

import android.app.AlertDialog;

public interface DialogListener {
	void onBuild(AlertDialog.Builder builder, int id);

	void onCancel();
}
