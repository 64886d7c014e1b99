package unnamed;

/**
 * The settings screen as its syncer sees it: the rows, the clear-history button and the window
 * count.
 */
public interface SettingsView extends DatePickerSettingsModel {
    /**
     * SettingsSyncer.syncHistory sets the enabled and focusable states together.
     */
    void enableClearHistory();

    void disableClearHistory();

    void makeClearHistoryFocusable();

    void makeClearHistoryUnfocusable();

    boolean hasHistory();

    boolean hasMultipleWindows();
}
