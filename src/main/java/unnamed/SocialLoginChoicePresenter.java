/*
 * Wires the screen's login button and the register-with-email link to the social login manager
 * once the view exists. onLaunch stores the view accessor that onShow and onClick rely on, so it
 * must run before either. It also shows the registration success dialog when its state carries an
 * e-mail.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.ui.LinkTextSetter;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.RegisterSuccessDialog;

public final class SocialLoginChoicePresenter extends NoOpActivityCallbacks implements View.OnClickListener
{
    private StringProvider strings;
    /**
     * Maps view ids to actions. Only the login button has an entry, so clicks on other ids do
     * nothing.
     */
    private final Map<Integer, Action0> clickActions;
    private final LinkTextSetter textLinker;
    /**
     * Null until onLaunch. onShow or onClick before that would throw.
     */
    private ViewAccessor viewFinder;
    private final SocialLoginManager socialLogin;
    private final DialogPresenter dialogs;

    public SocialLoginChoicePresenter(final SocialLoginManager socialLogin, DialogPresenter dialogs, StringProvider strings, LinkTextSetter textLinker)
    {
        clickActions = new HashMap<Integer, Action0>();
        this.strings = strings;
        this.textLinker = textLinker;
        this.socialLogin = socialLogin;
        this.dialogs = dialogs;

        clickActions.put(R.id.activity_login_choice_btn_login, new Action0() {
            @Override
            public final void call() {
                socialLogin.onLogin();
            }
        });
    }

    @Override
    public final void onShow()
    {
        // Re-attaches the click listener on every resume, undoing the removal done after a click,
        // so the button works again when the screen returns.
        viewFinder.findView(R.id.activity_login_choice_btn_login).setOnClickListener(this);
    }

    @Override
    public final void onLaunch(ViewAccessor view, BundleAccessor state)
    {
        viewFinder = view;

        // if an e-mail extra is provided, show the dialog
        if (state != null && state.getString("EXTRA_EMAIL") != null) {
            dialogs.show(RegisterSuccessDialog.dialogTag);
        }

        View loginView = viewFinder.findView(R.id.activity_login_choice_btn_login);
        loginView.setOnClickListener(this);

        String registerWithText = strings.getString(R.string.social_login_register_with_email);
        // The plain phrase is placed into the formatted sentence and is also passed as the link
        // text below.
        String registerText = strings.getFormattedString(R.string.social_login_new_register_with_email_linker, registerWithText) ;

        // Only the register phrase becomes a link, and tapping it calls onRegister.
        textLinker.setTextView((TextView)view.findView(R.id.activity_login_choice_new_register_link_textview));
        textLinker.setText(registerText);
        textLinker.setLinkText(registerWithText, new Action0() {
            @Override
            public final void call() {
                socialLogin.onRegister();
            }
        });
    }

    @Override
    public final void onClick(View view)
    {
        Action0 action = clickActions.get(view.getId());
        if (action != null) {
            action.call();
            // After a handled click the listener is removed, so further taps do nothing until the
            // next onShow.
            viewFinder.findView(R.id.activity_login_choice_btn_login).setOnClickListener(null);
        }
    }
}
