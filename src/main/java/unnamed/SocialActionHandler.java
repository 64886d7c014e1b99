/*
 * Implements the auth callbacks by looking up dialog identifiers and an error message in a
 * caller-supplied map keyed by the static marker objects declared here. Each show or hide call
 * forwards the value stored under its key to the dialog presenter. Errors finish the current
 * screen before any toast, and an e-mail change is stored in SharedText before its dialog is
 * requested.
 */
package unnamed;

import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.utility.ActivityNavigator;
import net.brasaro.android.utility.Toaster;

/**
 * Handles authentication callbacks by showing the dialogs and toasts
 * looked up from the given map.
 */
public final class SocialActionHandler implements AuthContext {

    /**
     * Each key is a distinct plain object compared by identity, so callers must fill the map with
     * these exact instances. For a key with no entry, get returns null, and that null is what gets
     * passed on.
     */
    public static final Object errorCodeKey = new Object();
    public static final Object primaryActionKey = new Object();
    public static final Object secondaryActionKey = new Object();
    public static final Object tertiaryActionKey = new Object();
    public static final Object quaternaryActionKey = new Object();
    public static final Object quinaryActionKey = new Object();
    public static final Object senaryActionKey = new Object();
    public static final Object septenaryActionKey = new Object();
    public static final Object octonaryActionKey = new Object();
    public static final Object nonaryActionKey = new Object();
    public static final Object emailChangedKey = new Object();
    private final ActivityNavigator utility;
    private final DialogPresenter dialogs;
    private final Toaster toaster;
    private final Map<Object, Object> callbackData;

    public SocialActionHandler(
            ActivityNavigator utility,
            DialogPresenter dialogs,
            Toaster toaster,
            Map<Object, Object> callbackData) {

        this.utility = utility;
        this.dialogs = dialogs;
        this.toaster = toaster;
        this.callbackData = callbackData;
    }

    @Override
    public void showPrimaryAction() {
        dialogs.show(callbackData.get(primaryActionKey));
    }

    @Override
    public void hidePrimaryAction() {
        dialogs.dismiss(callbackData.get(primaryActionKey));
    }

    @Override
    public void finishActivity() {
        utility.finish();
    }

    @Override
    public void onError(String error) {
        // The screen is finished first. A toast follows only when the map holds an Integer under
        // the error key, which is passed to showLong in the same way as the resource id in
        // onResendEmailSuccess.
        utility.finish();
        Object errorObject = callbackData.get(errorCodeKey);

        if (errorObject instanceof Integer) {
            toaster.showLong((Integer) errorObject);
        }
    }

    @Override
    public void showSecondaryAction() {
        dialogs.show(callbackData.get(secondaryActionKey));
    }

    @Override
    public void showQuaternaryAction() {
        dialogs.show(callbackData.get(quaternaryActionKey));
    }

    @Override
    public void showQuinaryAction() {
        dialogs.show(callbackData.get(quinaryActionKey));
    }

    @Override
    public void showSenaryAction() {
        dialogs.show(callbackData.get(senaryActionKey));
    }

    @Override
    public void showSeptenaryAction() {

        dialogs.show(callbackData.get(septenaryActionKey));
    }

    @Override
    public void showOctonaryAction() {
        dialogs.show(callbackData.get(octonaryActionKey));
    }

    @Override
    public void showNonaryAction() {
        dialogs.show(callbackData.get(nonaryActionKey));
    }

    @Override
    public void onEmailChanged(String email) {

        // A null e-mail is ignored entirely. Otherwise the shared text is set before the dialog is
        // requested.
        if (email != null) {
            SharedText.text = email;

            dialogs.show(callbackData.get(emailChangedKey));
        }
    }

    @Override
    public void onResendEmailSuccess() {
        toaster.showLong(R.string.toasts_social_resend_email_success);
    }
}
