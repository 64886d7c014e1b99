package net.brasaro.android.ui;

/**
 * Date texts and colours of a search's outbound and inbound legs, and whether the arrow between
 * them shows.
 */
public final class DateSummary {
    public final boolean showArrow;
    public final String inboundText;
    public final String outboundText;
    public final int inboundColor;
    public final int outboundColor;

    /**
     * The arguments run showArrow, inbound text, outbound text, inbound colour, outbound colour.
     * Swapping inbound and outbound still compiles.
     */
    public DateSummary(boolean showArrow, String inboundText, String outboundText, int inboundColor, int outboundColor) {
        this.showArrow = showArrow;
        this.inboundText = inboundText;
        this.outboundText = outboundText;
        this.inboundColor = inboundColor;
        this.outboundColor = outboundColor;
    }
}
