// Stand-in for the sign-in SDKs (Facebook, Google, and the Weibo single sign-on): signs in the
// device's account of the asked type and answers with a token for it, or cancels when there is none.
package signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class DeviceSignIn {

    public interface Callback {
        void onSignedIn(String account, String token);

        void onCancel();
    }

    private DeviceSignIn() {
    }

    public static void signIn(Context context, String accountType, Callback callback) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(accountType);
        if (accounts.length == 0) {
            callback.onCancel();
        } else {
            callback.onSignedIn(accounts[0].name, tokenFor(accounts[0]));
        }
    }

    public static String tokenFor(Account account) {
        // Not a provider-issued token, as the real SDKs return.
        return account.type + ":" + account.name;
    }
}
