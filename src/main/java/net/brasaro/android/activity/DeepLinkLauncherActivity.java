/*
 * Handles an incoming deep link and then goes away. Each resume syncs settings from the link URI,
 * has the router fill an Intent aimed at RealSearchActivity from the link string, and opens a
 * window from that intent's search and extras. The constructor builds one handler per registered
 * factory before any intent arrives.
 */
package net.brasaro.android.activity;

import android.content.Intent;

import com.solvito.android.ui.activity.SolvitoBaseActivity;

import java.util.ArrayList;

import net.brasaro.android.api.model.Search;

import unnamed.CampaignDeeplinkResultHandler;
import unnamed.DeeplinkHandler;
import unnamed.DeeplinkHandlerFactory;
import unnamed.DeeplinkHandlerRegistry;
import unnamed.DeeplinkRouter;
import unnamed.MultiWindowManager;
import unnamed.SettingsSyncerFactory;
import unnamed.UrlQueryParser;

public class DeepLinkLauncherActivity extends SolvitoBaseActivity {

	private final DeeplinkRouter router;

    public DeepLinkLauncherActivity() {
		ArrayList<DeeplinkHandler> handlers = new ArrayList<DeeplinkHandler>();
		for (DeeplinkHandlerFactory factory : DeeplinkHandlerRegistry.handlerFactories) {
			handlers.add(factory.createHandler());
		}

		this.router = new DeeplinkRouter(new CampaignDeeplinkResultHandler(new UrlQueryParser()), handlers);
	}
	
    @Override
    protected void onResume() {
        super.onResume();

        SettingsSyncerFactory.getUriSyncer().syncUri(getIntent().getData());

        Intent intent = new Intent(this, RealSearchActivity.class);
        String dataString = getIntent().getDataString();
        // The router writes its result into the intent's extras, and the lines below read them
        // back.
        router.route(intent, dataString);

        MultiWindowManager multiWindowManager = MultiWindowManager.getInstance();
        multiWindowManager.startWindow(this,
                              (Search) intent.getSerializableExtra("EXTRA_SEARCH_FROM_EXTERNAL_SOURCE"),
                              false,
                              intent.getExtras());

        // The activity finishes right after handing off, so it does not stay on the back stack.
        finish();
    }
}
