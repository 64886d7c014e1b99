/*
 * Resolves, at construction, the debug flag and a per-marketplace key from a ConfigReader and
 * exposes them through the PreferenceService getters; the paid flag only steers one lookup.
 */
package unnamed;

public final class ApiKeyConfig implements PreferenceService {
	
	/**
	 * Holds the resolved key, not the raw targetMarketplace value; getMarketplaceKey returns it.
	 */
	private final String marketplace;
	private final boolean debug;
	private final boolean paid;

	@Override
	public final String getApiKey() {
		// Returns a fixed literal regardless of configuration; the per-marketplace key is exposed
		// through getMarketplaceKey() instead.
		return "YOUR_API_KEY";
	}

	@Override
	public final String getMarketplaceKey() {
		return marketplace;
	}

	@Override
	public final boolean isDebug() {
		return debug;
	}
	
	public ApiKeyConfig(final ConfigReader config) {
		debug = config.getBoolean("debug");
		paid = config.getBoolean("isPaid");
		
		// This local shadows the field; it is overwritten with the looked-up key before being
		// assigned to the field.
		String marketplace = config.getString("targetMarketplace");
		java.util.HashMap map = new java.util.HashMap();
		// Only this entry depends on isPaid, choosing between a paid and a free key.
		map.put("samsung", paid ? "API_KEY_SAMSUNG_PAID" : "API_KEY_SAMSUNG");
		map.put("vodafone", "API_KEY_VODAFONE");
		map.put("tstore", "API_KEY_TSTORE");
		map.put("anzhi", "API_KEY_ANZHI");
		map.put("amazon", "API_KEY_AMAZON");
		map.put("yandex", "API_KEY_YANDEX");
		map.put("baidu", "API_KEY_BAIDU");
		map.put("smartNet", "API_KEY_SMARTNET");
		map.put("directDownload", "API_KEY_DIRECT_DOWNLOAD");
		map.put("wandoujia", "API_KEY_WANDOUJIA");
		map.put("xiaomi", "API_KEY_XIAOMI");
		map.put("qihoo360", "API_KEY_QIHOO360");
		map.put("weibo", "API_KEY_WEIBO");
		map.put("wechat", "API_KEY_WECHAT");
		map.put("hiapk", "API_KEY_HIAPK");
		map.put("myapp", "API_KEY_MYAPP");
		map.put("jiuyao", "API_KEY_JIUYAO");
		map.put("gfan", "API_KEY_GFAN");
		map.put("appchina", "API_KEY_APPCHINA");
		map.put("naver", "API_KEY_NAVER");
		map.put("amazonchina", "API_KEY_AMAZON_CHINA");
		map.put("samsungchina", "API_KEY_SAMSUNG_CHINA");
		map.put("domob", "API_KEY_DOMOB");
		map.put("testa", "API_KEY_TEST_A");
		map.put("testb", "API_KEY_TEST_B");
		map.put("testc", "API_KEY_TEST_C");
		
		// Example: "testc" gives "API_KEY_TEST_C"; an unlisted or null marketplace gets
		// "API_KEY_DEFAULT", since HashMap.get returns null for both.
		String mkt = (String) map.get(marketplace);
		if(mkt == null) mkt = "API_KEY_DEFAULT";
		marketplace = mkt;
		
		this.marketplace = marketplace;
	}
}
