/*
 * Shows the promotion, with a PromoAction from SocialSession behind its login button; the close
 * button just finishes. The screen is attached to the session as its PromoView between onResume
 * and onPause, and openLogin is the callback that moves on to the login choice.
 */
package net.brasaro.android.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.brasaro.android.R;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.social.SocialSession;

import unnamed.PromoAction;
import unnamed.PromoView;

/**
 * Shown once on the search screen to a user who is not logged in: offers to register or log in.
 */
public class SocialPromotionActivity extends SkyscannerFragmentActivity implements PromoView {
    private PromoAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        action = SocialSession.get().createPromoAction(this);
        setContentView(R.layout.activity_social_promotion);
        super.onCreate(savedInstanceState);

        findViewById(R.id.social_promotion_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onRegisterOrLogIn();
            }
        });
        findViewById(R.id.social_promotion_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SocialSession.get().attach(this, PromoView.class);
    }

    @Override
    protected void onPause() {
        SocialSession.get().detach(this);
        super.onPause();
    }

    @Override
    public final void openLogin() {
        startActivity(new Intent(this, SocialLoginChoiceActivity.class));
        // Finishing here takes the promotion out of the back stack, so Back from the login choice
        // does not return to it.
        finish();
    }
}
