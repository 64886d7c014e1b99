package net.brasaro.social.weibo;

import com.solvito.util.Logs;

/**
 * Process-wide access point for the Weibo SDK.
 */
public class WeiboSdkHolder {
    private static final String logTag = Logs.buildTag("travelapp", WeiboSdkHolder.class);

    private static WeiboSdk sdk;

    /**
     * Must run before getSdk, which returns null until then.
     */
    public static void init(String appKey) {
        // Falls back to a no-op SDK when the implementation cannot be loaded
        try {
            // Any failure to load, cast or construct the factory falls back to NoWeiboSdk.
            sdk = ((WeiboSdkFactory) Class.forName("net.brasaro.social.weibo.SimpleWeiboSdkFactory").newInstance()).newInstance(appKey);
        } catch (Exception e) {
            sdk = new NoWeiboSdk();
        }
    }

    public static WeiboSdk getSdk() {
        return sdk;
    }
}
