/*
 * Called after a handler has processed a URL, with that handler's success flag.
 */
package unnamed;

import android.content.Intent;

public interface DeeplinkResultHandler {
    void handleResult(Intent intent, String url, boolean routeSuccessful);
}
