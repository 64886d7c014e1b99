/*
 * Reorders a list of share intents; ShareChooserLauncher keeps the returned list.
 */
package unnamed;

import android.content.Intent;

import java.util.List;

public interface IntentSorter {
    List<Intent> sortIntents(List<Intent> intents);
}
