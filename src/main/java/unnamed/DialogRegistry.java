package unnamed;

import net.brasaro.android.ui.dialog.DialogProvider;

/**
 * Registry that dialog providers are added to so they can supply button actions.
 */
public interface DialogRegistry {

	void registerDialogProvider(DialogProvider dialogProvider);

}
