/*
 * Builds the Context-backed DeviceInfo2, so callers never name the concrete class.
 */
package unnamed;

import android.content.Context;

public final class DeviceInfoFactory {
    public static DeviceInfo2 createDeviceInfo(Context context) {
        return new ContextDeviceInfo(context);
    }
}
