/*
 * Builds, once at class load, the ordered list of handler factories for this device type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DeeplinkHandlerRegistry {
    public static List<DeeplinkHandlerFactory> handlerFactories = new ArrayList<DeeplinkHandlerFactory>();

    static {
        // Tablets get only the TV handler, which accepts every URL. Phones try home, then search,
        // then the catch-all error handler, so that order matters.
        if (DeviceInfo.getInstance().isTablet()) {
            handlerFactories.add(new TvDeeplinkHandlerFactory());
        } else {
            handlerFactories.add(new HomeDeeplinkHandlerFactory());
            handlerFactories.add(new SearchDeeplinkHandlerFactory());
            handlerFactories.add(new ErrorDeeplinkHandlerFactory());
        }
    }

}
