/*
 * A promo card that inflates social_promo_card and calls onRegisterOrLogIn on its PromoAction when
 * that content is tapped.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.brasaro.android.R;

import unnamed.PromoAction;

public class SocialPromoCard extends LinearLayout implements View.OnClickListener {
    private final PromoAction promoAction;

    public SocialPromoCard(Context context, PromoAction promoAction) {
        super(context);
        this.promoAction = promoAction;

        // With a null root the inflated layout loses its own root layout params, so addView
        // supplies full width and wrap-content height.
        View customView = LayoutInflater.from(context).inflate(R.layout.social_promo_card, null);
        addView(customView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener sits on the inflated child, not on the card itself.
        customView.setOnClickListener(this);
    }

    @Override
    public void onClick(View clickedView) {
        promoAction.onRegisterOrLogIn();
    }
}
