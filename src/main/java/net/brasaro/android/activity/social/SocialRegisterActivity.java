/*
 * Registration screen that serves as the RegistrationView for a presenter obtained from
 * SocialSession. Edits, focus gains and clear taps on the email, password and confirm fields go to
 * the presenter through small nested listener classes. The presenter calls back to enable submit,
 * show or dismiss dialogs by tag, open a URL, login or search, or close. onCreate creates the
 * presenter and registers dialog providers and lifecycle listeners before calling super.onCreate.
 * The session sees this view only between onResume and onPause.
 */
package net.brasaro.android.activity.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.android.ui.ClearableEditText;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.analytics.ActionBarEvents;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.ui.LinkTextSetter;
import net.brasaro.android.ui.dialog.FacebookConflictDialogs;
import net.brasaro.android.ui.dialog.FacebookServerErrorDialog;
import net.brasaro.android.ui.dialog.LoginUnconfirmedEmailDialog;
import net.brasaro.android.ui.dialog.ConnectionProblemDialog;
import net.brasaro.android.ui.dialog.RecentDownloadNoInternetDialogs;
import net.brasaro.android.ui.dialog.RegisterEmailInvalidDialogs;
import net.brasaro.android.ui.dialog.RegisterPasswordLengthDialogs;
import net.brasaro.android.ui.dialog.RegisterPasswordMatchDialogs;
import net.brasaro.android.ui.dialog.RegisterPasswordMismatchDialogs;
import net.brasaro.android.ui.dialog.RegisterProgressDialog;
import net.brasaro.android.ui.dialog.RegisterQuitDialogs;
import net.brasaro.android.ui.dialog.RegisterSuccessDialog;
import net.brasaro.android.ui.dialog.ServerErrorDialogs;
import net.brasaro.android.ui.dialog.SocialRegistrationErrorDialog;
import net.brasaro.android.utility.ViewTextRestorer;
import net.brasaro.social.SocialSession;
import net.brasaro.social.errors.AuthenticationRegistrationError;

import unnamed.AppTracker;
import unnamed.AnalyticsEvent;
import unnamed.ActivityViews;
import unnamed.ModalActionBarMenu;
import unnamed.ModalActivityCloseListener;
import unnamed.RegistrationActions;
import unnamed.RegistrationView;

public class SocialRegisterActivity extends SkyscannerFragmentActivity implements RegistrationView {
    /**
     * Filled in the constructor. showError falls back to ServerErrorDialogs.tag for any error not
     * put here.
     */
    private final Map<AuthenticationRegistrationError, Object> errorDialogs = new HashMap<>();
    /**
     * Set in onCreate. Listeners built in loadActivityViews and CancelClickListener copy this
     * reference when they are constructed, so it must already be set by then.
     */
    RegistrationActions presenter;
    /**
     * Assigned in loadActivityViews; setSubmitEnabled dereferences it, so the presenter must not
     * call that earlier.
     */
    private View submitButton;

    /**
     * Several errors reuse dialogs from other flows. UserAlreadyExists shows the Facebook conflict
     * dialog, ServerError shows FacebookServerErrorDialog, and UnconfirmedEmail shows the dialog
     * that ConfirmDialogFactory below gives a resend action.
     */
    public SocialRegisterActivity() {
        errorDialogs.put(AuthenticationRegistrationError.NoConnection, RecentDownloadNoInternetDialogs.tag);
        errorDialogs.put(AuthenticationRegistrationError.PasswordMismatch, RegisterPasswordMismatchDialogs.tag);
        errorDialogs.put(AuthenticationRegistrationError.InvalidEmail, RegisterEmailInvalidDialogs.tag);
        errorDialogs.put(AuthenticationRegistrationError.PasswordTooShort, RegisterPasswordLengthDialogs.tag);
        errorDialogs.put(AuthenticationRegistrationError.UnconfirmedEmail, LoginUnconfirmedEmailDialog.dialogTag);
        errorDialogs.put(AuthenticationRegistrationError.InvalidPassword, RegisterPasswordMatchDialogs.tag);
        errorDialogs.put(AuthenticationRegistrationError.UserAlreadyExists, FacebookConflictDialogs.tag);
        errorDialogs.put(AuthenticationRegistrationError.BadRequestPleaseTryAgain, SocialRegistrationErrorDialog.dialogTag);
        errorDialogs.put(AuthenticationRegistrationError.ServerError, FacebookServerErrorDialog.dialogTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created first because the providers and the action bar listener below receive the
        // presenter as an argument.
        this.presenter = SocialSession.get().createRegistrationPresenter(this);

        ActivityViews views = new ActivityViews(this, R.layout.activity_register);
        views.registerViewIds(
                R.id.social_terms_of_use_and_privacy,
                R.id.activity_register_btn_submit,
                R.id.activity_entry_email,
                R.id.activity_entry_password,
                R.id.activity_entry_password_confirm
        );
        // One restorer for the email field, shared by the dialog provider and the lifecycle
        // dispatcher.
        ViewTextRestorer emailTextRestorer = new ViewTextRestorer(R.id.activity_entry_email);
        // onConfirm asks the presenter to resend verification. onCancel is empty, so the negative
        // button triggers no presenter call.
        DialogActionListener listener = new DialogActionListener() {
            @Override
            public void onConfirm() {
                presenter.resendVerification();
            }

            @Override
            public void onCancel() {
            }
        };
        // Two providers are registered: one gives the unconfirmed-email dialog its resend action,
        // and the other gets the presenter, views and email restorer.
        onDialogResult(new ConfirmDialogFactory(listener));
        onDialogResult(new SocialDialogProvider(presenter, views, emailTextRestorer));
        getLifecycleDispatcher().setViewHolder(views);
        getLifecycleDispatcher().addListener(emailTextRestorer);
        getLifecycleDispatcher().addListener(new ModalActivityCloseListener(this));
        // The action bar shows the register title; its cancel listener calls presenter.onCancel
        // and sends an analytics event.
        getLifecycleDispatcher().addListener(new ModalActionBarMenu(this, getSupportActionBar(), R.string.screen_register_title, new CancelClickListener(presenter), null));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attach follows super.onResume and detach precedes super.onPause, so the session holds
        // this view only while it is fully resumed.
        SocialSession.get().attach(this, RegistrationView.class);
    }

    @Override
    protected void onPause() {
        SocialSession.get().detach(this);
        super.onPause();
    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();
        // The casts require the layout to use ClearableEditText for these three ids; another view
        // type throws ClassCastException.
        ClearableEditText emailEditText = (ClearableEditText) findViewById(R.id.activity_entry_email);
        ClearableEditText passwordEditText = (ClearableEditText) findViewById(R.id.activity_entry_password);
        ClearableEditText passwordConfirmEditText = (ClearableEditText) findViewById(R.id.activity_entry_password_confirm);
        // Each field gets three hooks: text changes push the full value, gaining focus notifies,
        // and the clear control notifies.
        emailEditText.addTextChangedListener(new EmailTextWatcher(presenter));
        emailEditText.setOnFocusChangeListener(new EmailFocusListener(presenter));
        emailEditText.setClearTextListener(new EmailClearListener(presenter));
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(presenter));
        passwordEditText.setOnFocusChangeListener(new PasswordFocusListener(presenter));
        passwordEditText.setClearTextListener(new PasswordClearListener(presenter));
        passwordConfirmEditText.addTextChangedListener(new ConfirmTextWatcher(presenter));
        passwordConfirmEditText.setOnFocusChangeListener(new ConfirmFocusListener(presenter));
        passwordConfirmEditText.setClearTextListener(new ConfirmClearListener(presenter));
        submitButton = findViewById(R.id.activity_register_btn_submit);
        // Submit passes the password and confirm texts read at click time; the email is not
        // passed, since the presenter already receives it through EmailTextWatcher.
        submitButton.setOnClickListener(new SubmitClickListener(presenter, passwordEditText, passwordConfirmEditText));
        // Starts disabled; only the presenter re-enables it through setSubmitEnabled.
        submitButton.setEnabled(false);
        String tou = getResources().getString(R.string.screen_register_links_terms_of_use);
        String pp = getResources().getString(R.string.screen_register_links_privacy_policy);
        // The two link strings are inserted into the disclaimer and then passed again to
        // setLinkText, so each link matches the text placed in the disclaimer.
        String disclaimerText = getResources().getString(R.string.social_login_disclaimer, tou, pp);
        LinkTextSetter linkTextSetter = new LinkTextSetter();
        linkTextSetter.setTextView((TextView) findViewById(R.id.social_terms_of_use_and_privacy));
        linkTextSetter.setText(disclaimerText);
        linkTextSetter.setLinkText(tou, new Action0() {
            @Override
            public void call() {
                presenter.onTermsOfUse();
            }
        });
        linkTextSetter.setLinkText(pp, new Action0() {
            @Override
            public void call() {
                presenter.onPrivacy();
            }
        });
    }

    @Override
    public final void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public final void showProgress() {
        getDialogs().show(RegisterProgressDialog.dialogTag);
    }

    @Override
    public final void hideProgress() {
        getDialogs().dismiss(RegisterProgressDialog.dialogTag);
    }

    @Override
    public final void showConfirmation(final String email) {
        getDialogs().show(RegisterSuccessDialog.dialogTag);
    }

    @Override
    public final void showError(AuthenticationRegistrationError error) {

        // Looks the error up in errorDialogs. For example, PasswordTooShort shows
        // RegisterPasswordLengthDialogs.tag, while an unmapped value, or null, which HashMap
        // reports as absent, shows ServerErrorDialogs.tag.
        if (errorDialogs.containsKey(error))
            getDialogs().show(errorDialogs.get(error));
        else getDialogs().show(ServerErrorDialogs.tag);
    }

    @Override
    public final void showNetworkError() {
        getDialogs().show(ConnectionProblemDialog.dialogTag);
    }

    @Override
    public final void showLeaveConfirmation() {
        // The quit dialog is shown under RegisterQuitDialogs.className as its tag.
        getDialogs().show(RegisterQuitDialogs.className);
    }

    @Override
    public final void close() {
        finish();
    }

    @Override
    public final void openUrl(String url) {
        // A plain ACTION_VIEW intent for the parsed URI; startActivity throws
        // ActivityNotFoundException if nothing can handle it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public final void openLogin(String email) {
        // Request code 0 is the one onActivityResult checks. The email travels in the
        // "EXTRA_FIELD_EMAIL" extra.
        Intent intent = new Intent(this, SocialLoginActivity.class);
        intent.putExtra("EXTRA_FIELD_EMAIL", email);
        startActivityForResult(intent, 0);
    }

    @Override
    public final void openSearch() {
        Intent intent = new Intent(this, RealSearchActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a search activity is already in the task, the
        // activities above it are finished and it is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final void showEmailResent() {
        Toast.makeText(this, R.string.toasts_social_resend_email_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity itself; the
        // presenter decides, for example by showing the leave confirmation or calling close.
        presenter.onCancel();
        ActionBarEvents.trackBackClick(UserContext.Register);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK closes the screen; a cancelled login, or any other
        // request, leaves it open.
        super.onActivityResult(requestCode, resultCode, data);
        // a successful login from the login screen also completes this screen
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Cancel handler for the action bar. It calls presenter.onCancel, then tracks an event in the
     * register category with the strings "ActionClick" and "Cancel".
     */
    private static final class CancelClickListener implements View.OnClickListener {
        private final RegistrationActions presenter;

        public CancelClickListener(RegistrationActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View v) {
            presenter.onCancel();
            AppTracker.getInstance().track(AnalyticsEvent.create(UserContext.getCategory(UserContext.Register), "ActionClick", "Cancel"));
        }
    }

    /**
     * Keeps references to the password fields and reads their text only when clicked, so it always
     * submits the current values.
     */
    private static final class SubmitClickListener implements View.OnClickListener {
        private final RegistrationActions presenter;
        private final EditText passwordField;
        private final EditText confirmField;

        public SubmitClickListener(RegistrationActions controller, EditText passwordField, EditText confirmField) {
            this.presenter = controller;
            this.passwordField = passwordField;
            this.confirmField = confirmField;
        }

        @Override
        public final void onClick(View v) {
            presenter.submit(passwordField.getText().toString(), confirmField.getText().toString());
        }
    }

    /**
     * The focus listeners report only gaining focus; losing focus is ignored.
     */
    private static final class EmailFocusListener implements View.OnFocusChangeListener {
        private final RegistrationActions presenter;

        private EmailFocusListener(RegistrationActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) presenter.onEmailFocus();
        }
    }

    private static final class PasswordFocusListener implements View.OnFocusChangeListener {
        private final RegistrationActions presenter;

        private PasswordFocusListener(RegistrationActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) presenter.onPasswordFocus();
        }
    }

    private static final class ConfirmFocusListener implements View.OnFocusChangeListener {
        private final RegistrationActions presenter;

        private ConfirmFocusListener(RegistrationActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) presenter.onConfirmFocus();
        }
    }

    /**
     * The clear listeners are attached through setClearTextListener and forward the clear action
     * of each ClearableEditText to the matching presenter call.
     */
    private static final class EmailClearListener implements View.OnClickListener {
        private final RegistrationActions presenter;

        private EmailClearListener(RegistrationActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View v) {
            presenter.onEmailCleared();
        }
    }

    private static final class PasswordClearListener implements View.OnClickListener {
        private final RegistrationActions presenter;

        private PasswordClearListener(RegistrationActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View v) {
            presenter.onPasswordCleared();
        }
    }

    private static final class ConfirmClearListener implements View.OnClickListener {
        private final RegistrationActions presenter;


        private ConfirmClearListener(RegistrationActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View v) {
            presenter.onConfirmCleared();
        }
    }

    /**
     * The text watchers override only afterTextChanged and pass the field's whole current text on
     * every change, e.g. typing "ab" sends "a" and then "ab".
     */
    private static final class ConfirmTextWatcher extends SimpleTextWatcher {
        private final RegistrationActions presenter;

        public ConfirmTextWatcher(RegistrationActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void afterTextChanged(Editable s) {
            presenter.setConfirmPassword(s.toString());
        }
    }

    private static final class EmailTextWatcher extends SimpleTextWatcher {
        private final RegistrationActions presenter;

        public EmailTextWatcher(RegistrationActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void afterTextChanged(Editable s) {
            presenter.setEmail(s.toString());
        }
    }

    private static final class PasswordTextWatcher extends SimpleTextWatcher {
        private final RegistrationActions presenter;

        public PasswordTextWatcher(RegistrationActions presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void afterTextChanged(Editable s) {
            presenter.setPassword(s.toString());
        }
    }
}
