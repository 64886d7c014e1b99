// Stand-in for Play services' internal ad request data (obfuscated t): keeps the extras and test devices of a request.
package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdExtras;

public final class t {

    public static final String a_4 = "emulator";

    public final List<AdExtras> extras;
    public final List<String> testDevices;
    public final com.google.android.gms.ads.search.a search;

    public t(t.a builder) {
        this(builder, null);
    }

    public t(t.a builder, com.google.android.gms.ads.search.a search) {
        this.extras = new ArrayList<AdExtras>(builder.extras);
        this.testDevices = new ArrayList<String>(builder.testDevices);
        this.search = search;
    }

    public static final class a {
        final List<AdExtras> extras = new ArrayList<AdExtras>();
        final List<String> testDevices = new ArrayList<String>();

        public void a(AdExtras adExtras) {
            extras.add(adExtras);
        }

        public void b(String testDevice) {
            testDevices.add(testDevice);
        }
    }
}
