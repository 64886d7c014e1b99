/*
 * Shows the logged-in account screen, with a presenter from SocialSession doing the work. A tap on
 * the account button goes to the presenter, and the logout button opens the logout dialog by its
 * tag; the presenter answers through this class's ManageAccountView methods. The screen is
 * attached to the session as that view only between onResume and onPause.
 */
package net.brasaro.android.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import net.brasaro.android.R;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.activity.WebViewActivity;
import net.brasaro.android.ui.DrawerControllerFactory;
import net.brasaro.android.ui.dialog.SocialLogoutDialog;
import net.brasaro.social.SocialSession;

import unnamed.ManageAccountPresenter;
import unnamed.ManageAccountView;

/**
 * The drawer screen of a logged-in user: shows the account's e-mail, opens the account page and
 * logs out after the logout dialog is confirmed.
 */
public class SocialManageAccountActivity extends SkyscannerFragmentActivity implements ManageAccountView {
    private ManageAccountPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = SocialSession.get().createManageAccountPresenter(this);
        // Registered with the presenter made just above; both happen before super.onCreate.
        onDialogResult(new RetryDialogFactory(presenter));

        setContentView(R.layout.activity_social_manage_account_drawer);
        // The drawer listener is added before super.onCreate, so it is already on the lifecycle
        // dispatcher when the base onCreate runs.
        getLifecycleDispatcher().addListener(DrawerControllerFactory.create(this, getSupportActionBar(), R.string.menu_my_account_manage));

        super.onCreate(savedInstanceState);

        findViewById(R.id.social_manage_account_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onManageAccount();
            }
        });
        findViewById(R.id.social_logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialogs().show(SocialLogoutDialog.dialogTag);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attach comes before onShow, so the session holds this screen as its view by the time the
        // presenter is told it shows.
        SocialSession.get().attach(this, ManageAccountView.class);
        presenter.onShow();
    }

    @Override
    protected void onPause() {
        SocialSession.get().detach(this);
        super.onPause();
    }

    @Override
    public final void showEmail(String email) {
        ((TextView) findViewById(R.id.social_account_email)).setText(email);
    }

    @Override
    public final void showLoggedOut() {
        Toast.makeText(this, R.string.toasts_social_logout_complete, Toast.LENGTH_LONG).show();
        // Finishing closes the account screen once logout is complete.
        finish();
    }

    @Override
    public final void showAccountPage(String url, String cookie) {
        // The account page knows the user by the session cookie.
        CookieManager.getInstance().setCookie(url, "ssaccounts=" + cookie);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("EXTRA_URL_TO_LAUNCH", url);
        startActivity(intent);
    }
}
