/*
 * One deeplink route: canHandle tests the extracted route name, and handle fills the intent.
 */
package unnamed;

import android.content.Intent;

public interface DeeplinkHandler {
    boolean canHandle(String url);
    boolean handle(Intent intent, String url);
}
