/*
 * Callback that receives the current mobile and web hosts, wrapped in a Settings2, each time
 * ServerSettingsImpl publishes or changes them.
 */
package unnamed;

import net.brasaro.social.Settings2;

public interface EndpointListener
{

	void onEndpointChanged(Settings2 settings2);

}
