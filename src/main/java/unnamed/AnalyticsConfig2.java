/*
 * Derives two analytics strings once, at construction, from a ConfigReader: a tracking id picked
 * between two literals by the debug flag, and a marketplace name looked up from the
 * targetMarketplace setting. Both getters just return these final fields, so later changes to the
 * configuration are not seen.
 */
package unnamed;

import java.util.HashMap;

public final class AnalyticsConfig2 implements CacheService
{

    public AnalyticsConfig2(final ConfigReader config)
    {
    	// The debug flag alone selects the id; isPaid has no effect on it.
    	trackingId = config.getBoolean("debug") ? "YOUR_TRACKING_ID_DEBUG" : "YOUR_TRACKING_ID_RELEASE";
    	paid = config.getBoolean("isPaid");
    	
        final String marketplace = config.getString("targetMarketplace");
        // Keys are targetMarketplace values; only the first entry's name also depends on isPaid,
        // so the same marketplace key yields different names for paid and free builds.
        HashMap marketNames = new HashMap();
        marketNames.put("samsung", paid ? "Samsung_Android_Premium" : "Android_Samsung");
        marketNames.put("vodafone", "Android_Vodafone");
        marketNames.put("tstore", "Android_TStore");
        marketNames.put("anzhi", "Android_Anzhi");
        marketNames.put("amazon", "Android_Amazon");
        marketNames.put("yandex", "Android_Yandex");
        marketNames.put("baidu", "Android_Baidu");
        marketNames.put("smartNet", "Android_SmartNet");
        marketNames.put("directDownload", "Android_Direct_Download");
        marketNames.put("wandoujia", "Android_wandoujia");
        marketNames.put("xiaomi", "Android_xiaomi");
        marketNames.put("xiaomitv", "Android_Xiaomi_TV");
        marketNames.put("weibo", "Android_weibo");
        marketNames.put("qihoo360", "Android_qihoo360");
        marketNames.put("wechat", "Android_wechat");
        marketNames.put("hiapk", "Android_hiapk");
        marketNames.put("myapp", "Android_myapp");
        marketNames.put("jiuyao", "Android_jiuyao");
        marketNames.put("gfan", "Android_gfan");
        marketNames.put("appchina", "Android_appchina");
        marketNames.put("naver", "Android_Naver");
        marketNames.put("amazonchina", "Android_Amazon_China");
        marketNames.put("samsungchina", "Android_Samsung_China");
        marketNames.put("domob", "Android_Domob");
        marketNames.put("testa", "Android_Test_A");
        marketNames.put("testb", "Android_Test_B");
        marketNames.put("testc", "Android_Test_C");
        
        // Lookup is exact and case-sensitive: "testb" gives "Android_Test_B", while "TestB", an
        // unlisted key or a null marketplace gets null from HashMap.get and falls through to the
        // default below.
        String marketName = (String)marketNames.get(marketplace);
        if(marketName == null)
            marketName = "Android_Google";
        
        marketplaceName = marketName;
    }

    public final String getTrackingId()
    {
        return trackingId;
    }

    public final String getMarketName()
    {
        return marketplaceName;
    }

    private final String trackingId;
    private final String marketplaceName;
	private final boolean paid;

}
