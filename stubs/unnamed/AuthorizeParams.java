// Stand-in for the Weibo SDK's sign-in parameters: context, app key, redirect address and scope.
package unnamed;

import android.content.Context;

public final class AuthorizeParams {

    final Context context;
    final String appKey;
    final String redirectUrl;
    final String scope;

    public AuthorizeParams(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
