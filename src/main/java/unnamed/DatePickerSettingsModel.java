package unnamed;

import android.app.AlertDialog;

/**
 * The settings screen as the date picker setting's dialog sees it: its rows and dialog buttons.
 */
public interface DatePickerSettingsModel {
    void showRow(int layoutId);

    void hideRow(int layoutId);

    /**
     * dialogId names the dialog the cancel button is added to.
     */
    void addCancelButton(AlertDialog.Builder builder, int dialogId);
}
