/*
 * Derives four store-related rules once from the ConfigReader for the target marketplace: whether
 * store links are enabled, which function builds a store URL from an app id, an integer market
 * type, and the path of a locale refresh page. Getters only read these final fields; buildStoreUrl
 * delegates to the chosen function.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.brasaro.android.api.delegates.Func1;

public final class StoreRulesImpl implements StoreRules {
    private final boolean storeLinksEnabled;
    private final Func1 linkBuilder;
    private final int marketType;
    private final String refreshPath;

    public StoreRulesImpl(final ConfigReader config) {
        final String marketplace = config.getString("targetMarketplace");
        final boolean isPaid = config.getBoolean("isPaid");
        refreshPath = config.getString("localeRefreshPath");

        boolean isLinkBuildingEnabled;
        // Links are enabled only for the three always-listed marketplaces, plus the paid-dependent
        // one when isPaid is false.
        Set storePages = new HashSet();
        storePages.add("google");
        storePages.add("amazon");
        storePages.add("naver");
        if(!isPaid)
            storePages.add("samsung");
        if(storePages.contains(marketplace))
            isLinkBuildingEnabled = true;
        else
            isLinkBuildingEnabled = false;
        storeLinksEnabled = isLinkBuildingEnabled;
        Object linkBuilders;
        // With links enabled, the builder comes from the marketplace's entry below; most append
        // the app id to a fixed prefix, while some return fixed text and ignore it.
        if(isLinkBuildingEnabled)
        {
            linkBuilders = new HashMap();
            ((Map) (linkBuilders)).put("google", new Func1<String, String>() {

                public final String call(final String appId)
                {
                    return (new StringBuilder()).append("market://details?id=").append(appId).toString();
                }

            });
            ((Map) (linkBuilders)).put("samsung", new Func1<String, String>() {

                public final String call(final String appId)
                {
                    return (new StringBuilder()).append("samsungapps://ProductDetail/").append(appId).toString();
                }

            });
            ((Map) (linkBuilders)).put("vodafone", new Func1<String, String>() {

                public final String call(final String appId)
                {
                    return "vfstore://article/id/12695278";
                }

            });
            ((Map) (linkBuilders)).put("amazon", new Func1<String, String>() {

                public final String call(final String appId)
                {
                    return (new StringBuilder()).append("http://www.amazon.com/gp/mas/dl/android?p=").append(appId).toString();
                }

            });
            ((Map) (linkBuilders)).put("naver", new Func1<String, String>() {

                public final String call(final String appId)
                {
                    return (new StringBuilder()).append("http://nstore.naver.com/appstore/web/detail.nhn?productNo=").append("1635126").toString();
                }
            });

            final Func1 builder = (Func1)((Map) (linkBuilders)).get(marketplace);
            linkBuilders = builder;
        } else
        {
            linkBuilders = null;
        }
        // A marketplace without a builder, or with links disabled, gets one returning "", so
        // buildStoreUrl never returns null. Example: "testa" is unlisted, so links are off and
        // every app id gives "".
        if(linkBuilders == null)
            linkBuilders = new Func1<String, String>() {

                public final String call(final String appId)
                {
                    return "";
                }

            };
        linkBuilder = ((Func1) (linkBuilders));

        // Unlisted marketplaces, such as "testa", get market type 1, the same value as one listed
        // entry; isMarketType just compares against the stored number.
        HashMap marketTypes = new HashMap();
        marketTypes.put("samsung", Integer.valueOf(2));
        marketTypes.put("google", Integer.valueOf(1));
        marketTypes.put("amazon", Integer.valueOf(4));
        marketTypes.put("vodafone", Integer.valueOf(3));
        marketTypes.put("xiaomitv", Integer.valueOf(5));
        
        Integer marketType = (Integer)marketTypes.get(marketplace);
        if(marketType == null)
            marketType = Integer.valueOf(1);
        this.marketType = marketType.intValue();
    }

    public final boolean isMarketType(int i)
    {
        return i == marketType;
    }

    public final boolean usesStoreUrls()
    {
        return storeLinksEnabled;
    }

    public final String buildStoreUrl(final String appId)
    {
        return (String)linkBuilder.call(appId);
    }

    /**
     * True for any non-empty localeRefreshPath.
     */
    public final boolean needsRefresh()
    {
        return refreshPath.length() > 0;
    }

    public final String getRefreshUrl(final String domain)
    {
        return "http://" + domain + refreshPath;
    }
}
