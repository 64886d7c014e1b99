/*
 * Immutable holder built through the nested builder a, whose a(AdExtras) and a(String) calls
 * forward to one t.a instance; the builder's a() passes itself to b's constructor, which wraps
 * that t.a in a new t that a() returns.
 */
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.internal.t;

import unnamed.AdExtras;

public final class b {

    public static final String a_4 = t.a_4;

    private final t b_3;

    private b(a builder) {
        this.b_3 = new t(builder.a);
    }

    final t a() {
        return b_3;
    }

    /**
     * {@link b} 的生成器。
     */
    public static final class a {

        private final t.a a = new t.a();

        public a() {
        }

        public final a a(AdExtras extras) {
            a.a(extras);
            return this;
        }

        public final a a(String keyword) {
            a.b(keyword);
            return this;
        }

        public final b a() {
            return new b(this);
        }
    }
}
