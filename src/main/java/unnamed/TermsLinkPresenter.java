/*
 * On launch, fills the social disclaimer with the terms-of-use and privacy phrases, makes each
 * phrase a link to the matching social login manager method, and sets the upper-cased "or"
 * heading. The other callbacks are inherited from NoOpActivityCallbacks.
 */
package unnamed;

import android.widget.TextView;

import net.brasaro.android.R;
import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.ui.LinkableText;

public final class TermsLinkPresenter extends NoOpActivityCallbacks
{
    private StringProvider strings;
    private LinkableText linkView;
    SocialLoginManager socialLogin;

    public TermsLinkPresenter(StringProvider strings, SocialLoginManager socialLogin, LinkableText linkTextSetter)
    {
        this.strings = strings;
        this.socialLogin = socialLogin;
        this.linkView = linkTextSetter;
    }

    @Override
    public final void onLaunch(ViewAccessor view, BundleAccessor state)
    {
        String termsText = strings.getString(R.string.screen_register_links_terms_of_use);
        String privacyText = strings.getString(R.string.screen_register_links_privacy_policy);
        // Both phrases go into the formatted disclaimer, and the same strings are used as link
        // texts below.
        String disclaimerText = strings.getFormattedString(R.string.social_login_disclaimer, termsText, privacyText);

        linkView.setTextView((TextView) view.findView(R.id.social_terms_of_use_and_privacy));
        linkView.setText(disclaimerText);
        linkView.setLinkText(termsText, new Action0() {
            @Override
            public final void call()
            {
                socialLogin.onTermsOfUse();
            }
        });
        // Two links on one text view, each phrase tied to its own action.
        linkView.setLinkText(privacyText, new Action0() {
            @Override
            public final void call()
            {
                socialLogin.onPrivacy();
            }
        });

        TextView orHeader = (TextView) view.findView(R.id.screen_login_text_link_or);
        // toUpperCase uses the default locale, so the heading's casing follows the device language
        // rules.
        orHeader.setText(strings.getString(R.string.screen_login_link_text_or).toUpperCase(), TextView.BufferType.NORMAL);
    }
}
