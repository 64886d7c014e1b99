package unnamed;

import java.util.Map;

/**
 * Looks up social login settings by name in the map it was given; an unknown name gives null.
 */
final class SocialConfigLookupImpl implements SocialLoginConfig.Lookup {

	private Map<String, SocialLoginConfig> configs;

	public SocialConfigLookupImpl(Map<String, SocialLoginConfig> configs) {
		this.configs = configs;
	}

	@Override
	public SocialLoginConfig findConfig(String socialName) {
		return configs.get(socialName);
	}
}
