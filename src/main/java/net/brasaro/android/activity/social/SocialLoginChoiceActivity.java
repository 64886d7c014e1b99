package net.brasaro.android.activity.social;

import android.os.Bundle;

import net.brasaro.android.R;
import net.brasaro.android.activity.SettingsReader;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.ui.DrawerControllerFactory;

import unnamed.IntentWrapper;
import unnamed.SocialLoginChoiceFragment;

/**
 * The drawer screen offering the social sign-in buttons, e-mail login and register. The screen
 * is the fragment's host; the intent's EXTRA_EMAIL and EXTRA_GA_EVENT_CATEGORY go to the fragment.
 */
public class SocialLoginChoiceActivity extends SkyscannerFragmentActivity {

    /**
     * The layout and the drawer listener are set up before super.onCreate, so both are already in
     * place when the base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_social_login_choice_drawer);
        getLifecycleDispatcher().addListener(DrawerControllerFactory.create(this, getSupportActionBar(), R.string.menu_my_account_login));

        super.onCreate(savedInstanceState);

        // A restored screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // Adding the fragment again on a restore would put a second fragment into the same
            // container.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.social_login_choice_container, SocialLoginChoiceFragment.newInstance(this, new SettingsReader(null, new IntentWrapper(getIntent()))))
                    .commit();
        }
    }
}
