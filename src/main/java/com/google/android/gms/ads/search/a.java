/*
 * Immutable set of int and String settings built through the nested builder a_2, which keeps
 * values in its own fields plus a t.a instance. a_2.a() copies them into a new a, whose
 * constructor also creates a t from that t.a and the new object itself. Getters return the copied
 * values, and o() gives package access to the t. Several builder setters ignore their argument and
 * store a fixed number.
 */
package com.google.android.gms.ads.search;

import android.graphics.Color;

import com.google.android.gms.internal.t;

public final class a {

    public static final String a_4 = t.a_4;

    private final int c;
    private final int d;
    private final int e;
    private final int f;
    private final int g;
    private final int h;
    private final int i;
    private final int j;
    private final String k;
    private final int l;
    private final String m;
    private final int n;
    private final int o;
    private final String p;

    private final t b;

    /**
     * Each outer field takes the builder field one letter earlier, so getters are offset from
     * setters. For example, builder b(int) fills builder.c, which becomes d and is returned by
     * getter b(); its transparent resets reach getters c() and d(); builder c(int) fills
     * builder.f, which is returned by getter e().
     */
    private a(a_2 builder) {
        this.c = builder.b;
        this.d = builder.c;
        this.e = builder.d;
        this.f = builder.e;
        this.g = builder.f;
        this.h = builder.g;
        this.i = builder.h;
        this.j = builder.i;
        this.k = builder.j;
        this.l = builder.k;
        this.m = builder.l;
        this.n = builder.m;
        this.o = builder.n;
        this.p = builder.o;
        // Every field is assigned before this line, so the object handed to the t constructor
        // already carries all copied values.
        this.b = new t(builder.a, this);
    }

    public final int a() {
        return c;
    }

    public final int b() {
        return d;
    }

    public final int c() {
        return e;
    }

    public final int d() {
        return f;
    }

    public final int e() {
        return g;
    }

    public final int f() {
        return h;
    }

    public final int g() {
        return i;
    }

    public final int h() {
        return j;
    }

    public final String i() {
        return k;
    }

    public final int j() {
        return l;
    }

    public final String k() {
        return m;
    }

    public final int l() {
        return n;
    }

    public final int m() {
        return o;
    }

    public final String n() {
        return p;
    }

    final t o() {
        return b;
    }

    /**
     * {@link a} 的生成器。
     */
    public static final class a_2 {

        private int b;
        private int c;
        private int d;
        private int e;
        private int f;
        private int g;
        private int i;
        private String j;
        private int k;
        private String l;
        private int m;
        private int n;
        private String o;
        private final t.a a = new t.a();
        /**
         * Stays 0 unless e(int) is called, after which it is 3; the built object returns it from
         * g().
         */
        private int h = 0;

        public a_2() {
        }

        public final a_2 a(int b) {
            this.b = b;
            return this;
        }

        public final a_2 a(String s) {
            // The keyword goes into the shared t.a instead of a builder field and reaches the
            // built object through its t.
            a.b(s);
            return this;
        }

        /**
         * Each call builds a new a from the current builder values, and the same t.a instance is
         * passed to every t created this way.
         */
        public final a a() {
            return new a(this);
        }

        /**
         * 同时把另外两个颜色重置为透明。
         */
        public final a_2 b(int c) {
            this.c = c;
            // Color.argb(0, 0, 0, 0) packs alpha 0 with zero channels and gives the int 0, the
            // same as an unset field; the built object returns these two from c() and d().
            this.d = Color.argb(0, 0, 0, 0);
            this.e = Color.argb(0, 0, 0, 0);
            return this;
        }

        public final a_2 b(String j) {
            this.j = j;
            return this;
        }

        public final a_2 c(int f) {
            this.f = f;
            return this;
        }

        public final a_2 c(String o) {
            this.o = o;
            return this;
        }

        /**
         * 参数被忽略，总是设为 4。
         */
        public final a_2 d(int value) {
            // The built object returns this value from f().
            this.g = 4;
            return this;
        }

        /**
         * 参数被忽略，总是设为 3。
         */
        public final a_2 e(int value) {
            this.h = 3;
            return this;
        }

        public final a_2 f(int k) {
            this.k = k;
            return this;
        }

        public final a_2 g(int m) {
            this.m = m;
            return this;
        }

        /**
         * 参数被忽略，总是设为 12。
         */
        public final a_2 h(int value) {
            // The built object returns this value from m().
            this.n = 12;
            return this;
        }
    }
}
