// Stand-in for the crash-report SDK's device id: the app's own hashed ANDROID_ID, or "" without one.
package unnamed;

import android.content.Context;
import android.provider.Settings;

final class DeviceIdentifier {
    static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : new DeviceIdHash(context).getHash();
    }
}
