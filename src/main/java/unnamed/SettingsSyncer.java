/*
 * Writes the choices made on the settings screen into AppSettings and sets the state of the
 * clear-history row.
 */
package unnamed;

import net.brasaro.android.AppSettings;
import net.brasaro.android.LocaleSettings;

/**
 * Stores the choices made on the settings screen and keeps its rows in line with them.
 */
public final class SettingsSyncer {
    private final AppSettings settings;
    private final SettingsView view;

    public SettingsSyncer(AppSettings settings, SettingsView view) {
        this.settings = settings;
        this.view = view;
    }

    public void syncFilters() {
        // Filters are persisted only when the setting is not selected, so selecting it turns
        // persisting off.
        settings.setPersistFilters(!settings.isSelected());
    }

    /**
     * The language, like the currency below, is copied from LocaleSettings at the moment of the
     * call.
     */
    public void syncLanguage() {
        settings.setLanguageCode(LocaleSettings.getLanguage());
    }

    public void syncCurrency() {
        settings.setCurrencyCode(LocaleSettings.getCurrency());
    }

    /**
     * Clear history is enabled and focusable only while the view reports history.
     */
    public void syncHistory() {
        if (view.hasHistory()) {
            view.enableClearHistory();
            view.makeClearHistoryFocusable();
        } else {
            view.disableClearHistory();
            view.makeClearHistoryUnfocusable();
        }
    }
}
