// Stand-in for Play services ads' AdSize: a width and height in dp; a is the 320x50 banner.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize a = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Height in dp. */
    public int a() {
        return height;
    }

    /** Width in dp. */
    public int b() {
        return width;
    }
}
