/*
 * Shows the about screen with a title and layout from resources. Its two click handlers open the
 * configured web address in a viewer and start a mail to the contact address.
 */
package com.solvito.android.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solvito.android.ui.R;
import com.solvito.android.ui.activity.SolvitoBaseActivity;

public class AboutSolvitoActivity extends SolvitoBaseActivity {

    @Override
    protected final String getTitleText() {
        return getResources().getString(R.string.about_solvito_title);
    }

    @Override
    protected final void loadActivityViews() {
        // Must run before the layout is set: the base onCreate throws if this call is skipped, and
        // it also configures the action bar.
        super.loadActivityViews();
        setContentView(R.layout.about_solvito);
    }

    /**
     * Handles clicks on the web button.
     * */
    public void webClicked(View arg0) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse(getString(R.string.about_solvito_full_url))));
    }

    /**
     * Handles clicks on the contact button.
     * */
    public void contactClicked(View arg0) {
        Uri uri = Uri.fromParts("mailto",
                getString(R.string.about_solvito_contact_email), null);
        startActivity(new Intent(Intent.ACTION_SENDTO, uri));
    }
}
