/*
 * Turns a packed 32-bit ARGB int into a "#rrggbb" string by splitting it into two-digit lowercase
 * hex channels in the constructor.
 */
package net.brasaro.android.ui;

public final class ColorHexFormatter {

    private final String[] channelHex = new String[4];

    public ColorHexFormatter(int color) {
        // The unsigned shift keeps the top byte in 0..255, so 0xFF336699 gives "ff" and not a
        // negative number.
        channelHex[0] = String.format("%02x", color >>> 24);
        channelHex[1] = String.format("%02x", color >> 16 & 0xff);
        channelHex[2] = String.format("%02x", color >> 8 & 0xff);
        channelHex[3] = String.format("%02x", color & 0xff);
    }

    public final String toHexColor() {
        StringBuffer sb = new StringBuffer();
        // Only channels 1 to 3 are written, so 0xFF336699 yields "#336699".
        sb.append("#").append(channelHex[1]).append(channelHex[2]).append(channelHex[3]);
        return sb.toString();
    }
}
