package net.brasaro.android.activity;

import android.os.AsyncTask;

import net.brasaro.android.LocaleSettings;
import net.brasaro.android.api.PlaceDatabaseHelper;
import net.brasaro.android.ui.dialog.SettingsLanguageDialogs;

/**
 * Applies the chosen language off the UI thread, under the updating dialog, then has the settings
 * screen reload its rows in the new language. Returns false when no language was given or the task
 * was cancelled first.
 */
final class LanguageChanger extends AsyncTask<String, Void, Boolean> {
    /**
     * Reached from the background thread in doInBackground as well as from onPostExecute.
     */
    private final SettingsActivity activity;

    public LanguageChanger(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Boolean doInBackground(String... languages) {
        if (languages.length == 0 || languages[0] == null || isCancelled()) {
            return false;
        }
        LocaleSettings.setLanguage(languages[0]);
        // the place lookups read the new language's place table, built here as at the start
        PlaceDatabaseHelper.ensurePlaceTables(languages[0]);
        // Runs only after the language and its place tables are in place, so the rows are read in
        // the new language.
        activity.reloadSettings();
        return true;
    }

    /** Closes the updating dialog once the rows have been reloaded in the new language. */
    @Override
    protected final void onPostExecute(Boolean applied) {
        // Runs whatever the result, so the dialog also closes when nothing was applied.
        activity.getDialogs().dismiss(SettingsLanguageDialogs.className);
    }
}
