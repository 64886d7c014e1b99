/*
 * Screen offering social sign-in choices. It builds a presenter for the Weibo, Google and Facebook
 * buttons and adds three view presenters to its lifecycle registry, which the parent class then
 * drives. It is also the SocialLoginListener, so while resumed the social session calls back into
 * it to open registration, login or external links. Login and register are started with request
 * code 0, and a RESULT_OK from either finishes the host activity. The host activity must implement
 * both DialogHost and DialogResultListener, since getActivity() is cast to each.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvito.util.StringUtils;

import net.brasaro.android.R;
import net.brasaro.android.activity.DialogHost;
import net.brasaro.android.activity.DialogResultListener;
import net.brasaro.android.activity.SettingsReader;
import net.brasaro.android.activity.social.SocialLoginActivity;
import net.brasaro.android.activity.social.SocialRegisterActivity;
import net.brasaro.android.ads.AdConfigManager;
import net.brasaro.android.ui.LinkTextSetter;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.DialogProvider;
import net.brasaro.android.utility.ActivityNavigatorImpl;
import net.brasaro.android.utility.ToastNotifier;
import net.brasaro.social.SocialSession;

public class SocialLoginChoiceFragment extends LifecycleDialogFragment implements SocialLoginListener
{
    /**
     * Argument key for the analytics category, written in newInstance and read back in onCreate.
     */
    public static String gaCategoryExtra = "EXTRA_GA_EVENT_CATEGORY";
    /**
     * Resolved in onCreate and returned by getCategory. It is never blank once onCreate has run.
     */
    private String category;

    /**
     * Passes each dialog provider straight to the host activity instead of keeping it. A host that
     * is not a DialogResultListener fails with ClassCastException.
     */
    private final DialogRegistry dialogListener = new DialogRegistry()
    {
        @Override
        public final void registerDialogProvider(DialogProvider dialogProvider)
        {
            DialogResultListener parent = (DialogResultListener) getActivity();
            parent.onDialogResult(dialogProvider);
        }
    };

    /**
     * Copies the e-mail and category from settings into the fragment arguments, which Android
     * keeps across re-creation.
     */
    public static Fragment newInstance(Context context, SettingsReader settingsReader)
    {
        Bundle args = new Bundle();
        args.putString("EXTRA_EMAIL", settingsReader.getString("EXTRA_EMAIL"));
        args.putString(gaCategoryExtra, settingsReader.getString(gaCategoryExtra));
        return Fragment.instantiate(context, SocialLoginChoiceFragment.class.getName(), args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getArguments is null for a fragment created without arguments, and this line would then
        // throw.
        category = getArguments().getString(gaCategoryExtra);
        // A blank or missing category falls back to "RegOrLogin".
        if (StringUtils.isBlank(category)) {
            category = "RegOrLogin";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View result = inflater.inflate(R.layout.fragment_social_login_choice, container, false);
        StringProvider strings = new ResourceStringProvider(getResources());
        // The manager is created with this fragment as its listener, and both text presenters
        // below share it.
        SocialLoginManager socialLogin = SocialSession.get().createSocialLoginManager(this);

        DialogPresenter dialogs = ((DialogHost) getActivity()).getDialogs();
        // The same config registry feeds the buttons and SocialLoginVisibility.
        SocialLoginConfig.Lookup configRegistry = SocialLoginConfig.createLoginRegistry(AdConfigManager.getInstance().getAdQueryProvider(), getActivity().getApplicationContext());
        ToastNotifier toaster = new ToastNotifier(getActivity());

        ActivityNavigatorImpl navigator = new ActivityNavigatorImpl(getActivity());
        // FragmentContext and the lifecycle registry tie the presenter to this fragment. Its
        // dialogs go through dialogListener to the host.
        SocialLoginController viewPresenter = SocialLoginFactoryProvider.createSocialLoginPresenter(
                new FragmentContext(this),
                getLifecycleListeners(),
                dialogListener,
                SocialSession.get().getSessionInfo(),
                toaster, dialogs, navigator);

        // Buttons are created in the order Weibo, Google, Facebook, each tagged with the analytics
        // category.
        viewPresenter.createSocialLogin(configRegistry.findConfig("Weibo"), category);
        viewPresenter.createSocialLogin(configRegistry.findConfig("Google"), category);
        viewPresenter.createSocialLogin(configRegistry.findConfig("Facebook"), category);

        // Added in onCreateView, before onViewCreated fires onLaunch, so each presenter binds to
        // the view just inflated.
        getLifecycleListeners().addListener(new TermsLinkPresenter(strings, socialLogin, new LinkTextSetter()));
        getLifecycleListeners().addListener(new SocialLoginChoicePresenter(socialLogin, dialogs, strings, new LinkTextSetter()));
        getLifecycleListeners().addListener(new SocialLoginVisibility(configRegistry));

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Login and register share request code 0, so success from either closes the host
        // activity.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The fragment listens to the social session only while resumed. In onPause, detach runs
        // before super.onPause.
        SocialSession.get().attach(this, SocialLoginListener.class);
    }

    @Override
    public void onPause()
    {
        SocialSession.get().detach(this);
        super.onPause();
    }

    @Override
    public final void openRegister()
    {
        Intent registerIntent = new Intent(getActivity(), SocialRegisterActivity.class);
        // Opened for a result so that a RESULT_OK can close the host.
        startActivityForResult(registerIntent, 0);
    }

    @Override
    public final void openLogin()
    {
        Intent loginIntent = new Intent(getActivity(), SocialLoginActivity.class);
        startActivityForResult(loginIntent, 0);
    }

    @Override
    public final String getCategory()
    {
        return this.category;
    }

    @Override
    public final void openUrl(String url)
    {
        // Implicit ACTION_VIEW intent. startActivity throws ActivityNotFoundException if no app
        // can open the URL.
        Intent urlIntent = new Intent();
        urlIntent.setAction(Intent.ACTION_VIEW);
        urlIntent.setData(Uri.parse(url));
        startActivity(urlIntent);
    }
}
