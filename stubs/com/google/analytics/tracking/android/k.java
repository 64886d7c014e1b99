// Stand-in for Google Analytics v2's campaign and session tracker (obfuscated k): keeps the context, campaign and referrer it is given.
package com.google.analytics.tracking.android;

import android.content.Context;

public final class k {

    private static final k instance = new k();

    public Context context;
    public String campaign;
    public String referrer;

    public static k a() {
        return instance;
    }

    public static k b() {
        return instance;
    }

    public void a(Context context) {
        this.context = context;
    }

    public void e(String campaign) {
        this.campaign = campaign;
    }

    public void d(String referrer) {
        this.referrer = referrer;
    }
}
