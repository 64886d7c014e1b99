// Stand-in for Play services ads' AdRequest: the name of the emulator as a test device.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";
}
