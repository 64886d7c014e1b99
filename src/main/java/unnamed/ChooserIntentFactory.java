/*
 * Builds a chooser Intent around a main intent and a prompt message.
 */
package unnamed;

import android.content.Intent;

public interface ChooserIntentFactory {
    Intent createChooserIntent(Intent main, String message);
}
