/*
 * The email sign-up screen. It forwards typed text and OK presses to an EmailActions presenter
 * obtained from SocialSession. As the EmailView, it turns the presenter's calls into dialogs,
 * toasts and navigation. The presenter is created first in onCreate because the dialog callbacks,
 * text watcher and OK button all hold it. The activity is attached to the session as its EmailView
 * between onResume and onPause. Two maps filled in the constructor turn errors into dialog tags
 * and provider names into success toast strings.
 */
package net.brasaro.android.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.ui.dialog.EmptySpinnerDialog;
import net.brasaro.android.ui.dialog.FacebookConflictDialogs;
import net.brasaro.android.ui.dialog.FacebookServerErrorDialog;
import net.brasaro.android.ui.dialog.LoginMismatchDialog;
import net.brasaro.android.ui.dialog.LoginUnconfirmedEmailDialog;
import net.brasaro.android.ui.dialog.RecentDownloadNoInternetDialogs;
import net.brasaro.android.ui.dialog.RegisterEmailInvalidDialogs;
import net.brasaro.android.ui.dialog.RegisterSuccessDialog;
import net.brasaro.android.ui.dialog.SearchErrorDialogs;
import net.brasaro.android.ui.dialog.SocialLoginServerErrorDialog;
import net.brasaro.android.utility.ViewTextRestorer;
import net.brasaro.social.SocialSession;
import net.brasaro.social.errors.AuthenticationLoginError;

import unnamed.ActivityViews;
import unnamed.EmailActions;
import unnamed.EmailView;
import unnamed.ModalActionBarMenu;
import unnamed.ModalActivityCloseListener;

/**
 * The Activity holding the "Enter your email" screen displayed when a user attempts to sign up.
 */
public class SocialEmailRegisterActivity extends SkyscannerFragmentActivity implements EmailView {

    private EditText emailField;
    private View okButton;
    private EmailActions presenter;
    private ViewTextRestorer emailHelper;

    /**
     * Keys are AuthenticationLoginError values and values are dialog tags passed to
     * getDialogs().show; an error with no entry shows nothing.
     */
    private final Map<Object,Object> errorDialogs = new HashMap<Object,Object>();
    /**
     * Maps a provider name to the string resource of its success toast; unknown names show no
     * toast.
     */
    private final Map<String, Integer> toastMessages = new HashMap<String, Integer>();

    public SocialEmailRegisterActivity() {
        errorDialogs.put(AuthenticationLoginError.Blocked, SocialLoginServerErrorDialog.dialogTag);
        errorDialogs.put(AuthenticationLoginError.Conflict, FacebookConflictDialogs.tag);
        errorDialogs.put(AuthenticationLoginError.EmailNotYetVerified, LoginUnconfirmedEmailDialog.dialogTag);
        errorDialogs.put(AuthenticationLoginError.InvalidEmail, RegisterEmailInvalidDialogs.tag);
        errorDialogs.put(AuthenticationLoginError.InvalidCredentials, LoginMismatchDialog.dialogTag);
        errorDialogs.put(AuthenticationLoginError.NoConnection, RecentDownloadNoInternetDialogs.tag);
        // A successful registration also arrives through showError, and this entry opens the
        // success dialog for it.
        errorDialogs.put(AuthenticationLoginError.RegisteredValidEmail, RegisterSuccessDialog.dialogTag);
        errorDialogs.put(AuthenticationLoginError.ServerError, FacebookServerErrorDialog.dialogTag);

        toastMessages.put("Weibo", R.string.screen_weibo_login_toast_success);
        toastMessages.put("Google", R.string.screen_google_login_toast_success);
        toastMessages.put("Facebook", R.string.screen_facebook_login_toast_success);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before anything else because the dialog callbacks below capture it and
        // loadActivityViews passes it to the watcher and OK button.
        presenter = SocialSession.get().createAuthErrorHandler(this);

        final ActivityViews views = new ActivityViews(this, R.layout.activity_email_register);
        views.registerViewIds(new int[] {
                R.id.activity_entry_email,
        });

        // The same restorer is added to the lifecycle dispatcher below and handed to
        // SocialDialogProvider.
        emailHelper = new ViewTextRestorer(R.id.activity_entry_email);

        getLifecycleDispatcher().setViewHolder(views);
        getLifecycleDispatcher().addListener(new ModalActivityCloseListener(this));
        getLifecycleDispatcher().addListener(new ModalActionBarMenu(this, getSupportActionBar(), R.string.screen_login_title, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SocialEmailRegisterActivity.this.finish();
            }
        }, null));

        getLifecycleDispatcher().addListener(emailHelper);

        // Confirm asks the presenter to resend the email; cancel goes back to the login choice
        // screen through clearResendState.
        onDialogResult(new ConfirmDialogFactory(new DialogActionListener() {
            @Override
            public final void onConfirm() {
                presenter.onResendClicked();
            }
            @Override
            public final void onCancel() {
                clearResendState();
            }
        }));
        // Other dialog results are handled with the presenter, view holder and email restorer
        // passed in here.
        onDialogResult(new SocialDialogProvider(new PresenterDelegate(presenter), views, emailHelper));

        // Runs last, after the dispatcher already holds its view holder and every listener added
        // above.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches this activity to the session as its EmailView, so presenter callbacks land
        // here.
        SocialSession.get().attach(this, EmailView.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches on every pause, pairing with the attach in onResume.
        SocialSession.get().detach((Object) this);
    }

    @Override
    protected final void loadActivityViews() {

        super.loadActivityViews();

        emailField = (EditText) findViewById(R.id.activity_entry_email);
        emailField.addTextChangedListener(new EmailTextWatcher(presenter));

        okButton = findViewById(R.id.activity_email_register_button_ok);
        // Starts disabled until the presenter calls setContinueEnabled.
        okButton.setEnabled(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                presenter.onContinue();
            }
        });

    }

    @Override
    public final void setContinueEnabled(boolean isEnabled) {
        okButton.setEnabled(isEnabled);
    }

    @Override
    public final void showEmailSent(String email) {
        getDialogs().show(RegisterSuccessDialog.dialogTag);
    }

    @Override
    public final void showError(AuthenticationLoginError error) {
        // Errors without a dialog mapping are dropped without any message.
        if(errorDialogs.containsKey(error)) {
            getDialogs().show(errorDialogs.get(error));
        }
    }

    @Override
    public final void showConflict() {
        getDialogs().show(FacebookConflictDialogs.tag);
    }

    @Override
    public final void showNotVerified() {
        getDialogs().show(LoginUnconfirmedEmailDialog.dialogTag);
    }

    @Override
    public final void showProgress() {
        getDialogs().show(EmptySpinnerDialog.dialogTag);
    }

    @Override
    public final void hideProgress() {
        getDialogs().dismiss(EmptySpinnerDialog.dialogTag);
    }

    @Override
    public final void dismiss() {
        Intent intent = new Intent(this, RealSearchActivity.class);
        // CLEAR_TOP returns to an existing search activity in the task and closes the screens
        // above it, including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final void returnProvider(String provider) {
        if(toastMessages.containsKey(provider)) {
            Toast.makeText(this, toastMessages.get(provider), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void showResendConfirmed() {
        Toast.makeText(this, R.string.toasts_social_resend_email_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void clearResendState() {
        // Returns to the login choice screen and, if it is already in the task, closes this screen
        // and any others above it.
        Intent intent = new Intent(this, SocialLoginChoiceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Static, so it holds only the presenter and not the activity.
     */
    private static final class EmailTextWatcher implements TextWatcher {

        private final EmailActions presenter;

        public EmailTextWatcher(EmailActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        @Override
        public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        @Override
        public final void afterTextChanged(Editable editable) {
            // Sends the full text after each change; the other two callbacks do nothing.
            presenter.onEmailChanged(editable.toString());
        }
    }

}
