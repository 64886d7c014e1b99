package net.brasaro.android.ui;

/**
 * Origin and destination labels of a browse header, each with its colour.
 */
public final class SearchHeaderInfo {
    public final String fromText;
    public final String toText;
    public final int toColor;
    public final int fromColor;

    /**
     * The colours come in "to" then "from" order, the reverse of the texts.
     */
    public SearchHeaderInfo(String fromText, String toText, int toColor, int fromColor) {
        this.fromText = fromText;
        this.toText = toText;
        this.toColor = toColor;
        this.fromColor = fromColor;
    }
}
