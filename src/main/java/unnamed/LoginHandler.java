package unnamed;

import android.content.Intent;

/**
 * Drives one provider's login button: login, resend, and the host's lifecycle and results.
 */
public interface LoginHandler {
    void onLogin();

    void onResend();

    /**
     * The host forwards its results here, so the handler can pick out its own by request code.
     */
    void onActivityResult(HostActivity activity, int requestCode, int resultCode, Intent data);

    void onCreate(HostActivity activity);

    void onDestroy(HostActivity activity);
}
