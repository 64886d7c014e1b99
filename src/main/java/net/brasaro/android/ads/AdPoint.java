/*
 * Holds two ints; callers use x as width and y as height.
 */
package net.brasaro.android.ads;

public class AdPoint {
    public final int x;
    public final int y;

    public AdPoint(int x, int y) {
        super();

        this.x = x;
        this.y = y;
    }
}
