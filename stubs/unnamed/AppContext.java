// Stand-in for the crash-report SDK's context holder: keeps the application context and one session id.
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

final class AppContext {
    private static Context context;
    private static String sessionId;

    static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
    }

    static synchronized String getSessionId() {
        return sessionId;
    }

    /** Form-encodes a value for the report. */
    static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
