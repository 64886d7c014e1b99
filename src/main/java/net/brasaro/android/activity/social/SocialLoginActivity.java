/*
 * Runs an e-mail and password login form through a presenter that the social session creates.
 * Typed text, focus changes, clicks and back presses go to LoginActions, and the presenter calls
 * back through the LoginView methods to enable submit, show progress or errors, clear the fields,
 * open links and close the screen. The session attaches this view only between onResume and
 * onPause. A register screen started from here that returns RESULT_OK ends this screen with
 * RESULT_OK as well.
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

import net.brasaro.android.AuthenticationErrorHandler;
import net.brasaro.android.R;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.ui.LinkTextSetter;
import net.brasaro.android.ui.dialog.LoginProgressDialog;
import net.brasaro.android.utility.ViewTextRestorer;
import net.brasaro.social.SocialSession;
import net.brasaro.social.errors.AuthenticationLoginError;

import unnamed.ActivityViews;
import unnamed.LoginActions;
import unnamed.LoginView;
import unnamed.ModalActionBarMenu;
import unnamed.ModalActivityCloseListener;

/**
 * E-mail and password login. The register screen passes the e-mail typed so far in
 * EXTRA_FIELD_EMAIL. A successful login ends the screen with RESULT_OK.
 */
public class SocialLoginActivity extends SkyscannerFragmentActivity implements LoginView {
    /**
     * Set first in onCreate and used by every view callback and dialog factory.
     */
    private LoginActions presenter;
    private AuthenticationErrorHandler errorHandler;
    private EditText emailField;
    private EditText passwordField;
    private View submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so the listeners and dialog factories
        // registered below already have it.
        presenter = SocialSession.get().createLoginPresenter(this);
        errorHandler = new AuthenticationErrorHandler(getDialogs());

        ActivityViews views = new ActivityViews(this, R.layout.activity_login);
        // The e-mail field's id is registered on the view holder that the lifecycle dispatcher and
        // the register dialog factory both receive.
        views.registerViewIds(R.id.activity_entry_email);
        ViewTextRestorer emailTextRestorer = new ViewTextRestorer(R.id.activity_entry_email);
        // Confirming this dialog asks the presenter to resend the verification e-mail, and
        // cancelling does nothing.
        onDialogResult(new ConfirmDialogFactory(new DialogActionListener() {
            @Override
            public void onConfirm() {
                presenter.resendVerification();
            }

            @Override
            public void onCancel() {
            }
        }));
        onDialogResult(new RegisterDialogFactory(presenter, emailTextRestorer, views));
        getLifecycleDispatcher().setViewHolder(views);
        getLifecycleDispatcher().addListener(emailTextRestorer);
        getLifecycleDispatcher().addListener(new ModalActivityCloseListener(this));
        getLifecycleDispatcher().addListener(new ModalActionBarMenu(this, getSupportActionBar(), R.string.screen_login_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBack();
            }
        }, null));
        // super.onCreate is called only after the presenter, the dialog factories and the
        // lifecycle listeners are in place.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching on resume and detaching before super.onPause means presenter callbacks reach
        // this view only while it is resumed.
        SocialSession.get().attach(this, LoginView.class);
    }

    @Override
    protected void onPause() {
        SocialSession.get().detach(this);
        super.onPause();
    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();
        emailField = (EditText) findViewById(R.id.activity_entry_email);
        passwordField = (EditText) findViewById(R.id.activity_entry_password);
        submitButton = findViewById(R.id.activity_login_btn_submit);
        // Submit starts disabled, and only the presenter enables it, through setSubmitEnabled.
        submitButton.setEnabled(false);

        emailField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes the whole field text to the presenter, not just the change.
                presenter.setEmail(s.toString());
            }
        });
        passwordField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.setPassword(s.toString());
            }
        });
        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) presenter.onEmailFocus();
            }
        });
        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) presenter.onPasswordFocus();
            }
        });
        String email = getIntent().getStringExtra("EXTRA_FIELD_EMAIL");
        if (email != null) {
            // setText fires the watcher added above, so the presenter also receives a pre-filled
            // address.
            emailField.setText(email);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is read again at submit time and passed with the call.
                presenter.submit(passwordField.getText().toString());
            }
        });
        findViewById(R.id.activity_login_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onForgotPassword();
            }
        });
        findViewById(R.id.activity_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRegister();
            }
        });

        String tou = getResources().getString(R.string.screen_register_links_terms_of_use);
        String pp = getResources().getString(R.string.screen_register_links_privacy_policy);
        LinkTextSetter linkTextSetter = new LinkTextSetter();
        linkTextSetter.setTextView((TextView) findViewById(R.id.social_terms_of_use_and_privacy));
        // The disclaimer takes the two link texts as its format arguments, and each is then made
        // clickable by matching that same text.
        linkTextSetter.setText(getResources().getString(R.string.social_login_disclaimer, tou, pp));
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
    public void onBackPressed() {
        // Back does not finish the screen by itself; it goes to the presenter, and the screen
        // closes only when goBack or navigateHome is called.
        presenter.onBack();
    }

    @Override
    public final void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public final void showProgress() {
        getDialogs().show(LoginProgressDialog.dialogTag);
    }

    @Override
    public final void hideProgress() {
        getDialogs().dismiss(LoginProgressDialog.dialogTag);
    }

    @Override
    public final void showError(AuthenticationLoginError error) {
        errorHandler.onAuthError(error);
    }

    @Override
    public final void goBack() {
        // No result is set here, so the caller gets RESULT_CANCELED unless a result was set
        // earlier.
        finish();
    }

    @Override
    public final void showRegister() {
        // The register screen's result comes back with request code 0, as from the choice screen.
        startActivityForResult(new Intent(this, SocialRegisterActivity.class), 0);
    }

    @Override
    public final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public final void navigateHome() {
        // RESULT_OK tells the caller that the login went through.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public final void clearFields() {
        emailField.setText("");
        passwordField.setText("");
    }

    @Override
    public final void showEmailSent() {
        Toast.makeText(this, R.string.toasts_social_resend_email_success, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the register screen is passed on; any other result leaves this
        // screen open.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
