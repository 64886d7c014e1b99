// Stand-in for Play services ads' AdListener: callbacks a() loaded, b() opened, c() closed, onAdFailedToLoad(code).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
