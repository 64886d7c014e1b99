// Stand-in for the Weibo SDK's single sign-on: signs in the device's Weibo account and answers
// with a token for it, or cancels when the device has none.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import signin.DeviceSignIn;

public final class SsoHandler {

    private final Activity activity;
    private final AuthorizeParams params;

    public SsoHandler(Activity activity, AuthorizeParams params) {
        this.activity = activity;
        this.params = params;
    }

    public void authorize(final AuthCallback callback) {
        DeviceSignIn.signIn(activity, "com.sina.weibo", new DeviceSignIn.Callback() {
            @Override
            public void onSignedIn(String account, String token) {
                Bundle values = new Bundle();
                values.putString("access_token", token);
                values.putString("uid", account);
                // expires_in is fixed at one day in this stub, while Weibo issues it with each
                // token.
                values.putString("expires_in", "86400");
                callback.onComplete(values);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
