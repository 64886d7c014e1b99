/*
 * Keeps two four-entry host lists, one mobile and one web, picked once from a regional flag, and
 * reads and writes the selected host of each through a KeyValueStore. publish and both setters
 * copy any host that matches none of the four entries into the last slot, so the host list can
 * show it. They then give the EndpointListener the current mobile and web pair. The fields point
 * at the shared static arrays, so every instance sees a last-slot write.
 */
package unnamed;

import net.brasaro.social.Settings2;

final class ServerSettingsImpl implements ServerSettings {

	/**
	 * Index 3 of each host array starts as the "manual" entry and is the only slot the code
	 * overwrites.
	 */
	private static final String[] defaultMobileHosts =
			{"mobile.travel.example",
					"dev.travel.example:8080",
					"dev-local.travel.example:8080",
					"manual"};

	private static final String[] defaultWebHosts =
			{"https://secure.travel.example",
					"http://dev.travel.example:8081",
					"http://dev-local.travel.example:8081",
					"manual"};

	private static final String[] chinaMobileHosts = new String[]
			{
					"mobile.travel-cn.example",
					"dev.travel.example:8080",
					"dev-local.travel.example:8080",
					"manual"
			};

	private static final String[] chinaWebHosts = new String[]
			{
					"https://secure.travel-cn.example",
					"http://dev.travel.example:8081",
					"http://dev-local.travel.example:8081",
					"manual"
			};

	private final KeyValueStore store;
	private final EndpointListener listener;
	private final String[] mobileHosts;
	private final String[] webHosts;


	ServerSettingsImpl(final FeatureFlags flags, final KeyValueStore store, final EndpointListener listener) {
		this.store = store;
		this.listener = listener;

		// The choice is made once, and the fields then refer to the static arrays themselves
		// rather than to copies.
		if (flags.useChinaHosts()) {
			webHosts = chinaWebHosts;
			mobileHosts = chinaMobileHosts;
		}  else {
			webHosts = defaultWebHosts;
			mobileHosts = defaultMobileHosts;
		}
	}

	public final void publish() {
		// Example: if the stored value is a hand-typed host that matches none of the four entries,
		// it replaces slot 3. A stored value equal to entry 1 leaves the array as it is.
		final String restMobileHost = store.getValue(mobileHosts[0]);
		if(!contains(restMobileHost, mobileHosts)) {
			mobileHosts[3] = restMobileHost;
		}
		final String restWebHost = store.findValue(webHosts[0]);
		if(!contains(restWebHost, webHosts)) {
			webHosts[3] = restWebHost;
		}
		// This runs on every publish, even when neither array changed, so the listener gets the
		// stored pair at start-up.
		listener.onEndpointChanged(new Settings2(restMobileHost, restWebHost));
	}

	@Override
	public final String[] getMobileHosts() {
		return mobileHosts;
	}

	@Override
	public final String getMobileHost() {
		return store.getValue(mobileHosts[0]);
	}


	@Override
	public final void setMobileHost(final String host) {
		store.putValue(host);
		if(!contains(host, mobileHosts)) {
			mobileHosts[3] = host;
		}
		// The web half is read back from the store, so the listener receives the full current pair
		// and not only the changed host.
		listener.onEndpointChanged(new Settings2(host, getWebHost()));
	}

	@Override
	public final String[] getWebHosts() {
		return webHosts;
	}

	@Override
	public final String getWebHost() {
		return store.findValue(webHosts[0]);
	}

	@Override
	public final void setWebHost(final String host) {
		store.removeValue(host);
		if(!contains(host, webHosts)) {
			webHosts[3] = host;
		}
		listener.onEndpointChanged(new Settings2(getMobileHost(), host));
	}


	private boolean contains(final String host, final String[] hosts) {
		boolean found = false;
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i].equals(host)) {
				found = true;
				break;
			}
		}
		return found;
	}
}
