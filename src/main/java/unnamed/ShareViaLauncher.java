/*
 * Opens the system share chooser. It builds a chooser launcher from the localised 'share via'
 * title, the given target intents, a chooser intent factory, and a text filter fed by the network
 * service and app settings. The launcher is then started from the given context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.brasaro.android.AppSettings;
import net.brasaro.android.R;
import net.brasaro.android.activity.ChooserIntentFactory;
import net.brasaro.android.api.ServiceLocator;

/**
 * Util class that launches the share intent chooser.
 */
public final class ShareViaLauncher {

    public static void share(Context context, List<Intent> targetSharers) {
        ShareChooserLauncher shareChooserLauncher =
                new ShareChooserLauncher(context.getString(R.string.journey_sharevia),
                        targetSharers,
                        new ChooserIntentFactory(),
                        new WeiboTextFilter(ServiceLocator.getNetworkService(), AppSettings.getInstance()));

        shareChooserLauncher.launchChooser(context);
    }
}
