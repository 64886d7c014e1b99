/*
 * Fetches the shared SDK from FacebookSdkHolder on each resume and passes it the context given at
 * construction.
 */
package unnamed;

import android.content.Context;

import net.brasaro.social.facebook.FacebookSdk;
import net.brasaro.social.facebook.FacebookSdkHolder;

/**
 * Notifies the Facebook SDK of an install on every onResume.
 */
public final class FacebookInstallListener extends EmptyLifecycleListener
{
    private final Context context;

    public FacebookInstallListener(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onResume()
    {
        FacebookSdk sdk = FacebookSdkHolder.getSdk();
        // When the holder returns a null SDK, no install notice is sent for that resume.
        if (sdk != null)
        {
            sdk.notifyInstall(this.context);
        }
    }
}
