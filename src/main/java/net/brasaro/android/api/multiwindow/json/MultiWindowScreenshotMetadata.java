/*
 * Holds two strings named primary and secondary and an int orientation, mapped to JSON keys of the
 * same names through Jackson annotations. The no-argument constructor lets Jackson create an
 * instance and fill the private fields directly.
 */
package net.brasaro.android.api.multiwindow.json;

import org.codehaus.jackson.annotate.JsonProperty;

public class MultiWindowScreenshotMetadata {

    /**
     * Shared placeholder with blank strings and orientation -1; compare against it with equals,
     * since deserialized instances are separate objects.
     */
    public static final MultiWindowScreenshotMetadata EMPTY = new MultiWindowScreenshotMetadata("", "", -1);

    @JsonProperty("primary")
    private String primary;
    @JsonProperty("secondary")
    private String secondary;
    @JsonProperty("orientation")
    private int orientation;

    /**
     * Leaves both strings null, and equals and hashCode call methods on them, so both must be set
     * before an instance is compared or hashed.
     */
    public MultiWindowScreenshotMetadata() {

    }

    public MultiWindowScreenshotMetadata(String primary, String secondary, int orientation) {
        this.primary = primary;
        this.secondary = secondary;
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getPrimary() {
        return primary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiWindowScreenshotMetadata that = (MultiWindowScreenshotMetadata) o;

        if (orientation != that.orientation) return false;
        if (!primary.equals(that.primary)) return false;
        if (!secondary.equals(that.secondary)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = primary.hashCode();
        result = 31 * result + secondary.hashCode();
        result = 31 * result + orientation;
        return result;
    }

    @Override
    public String toString() {
        return "MultiWindowScreenshotMetadata{" +
                "primary='" + primary + '\'' +
                ", secondary='" + secondary + '\'' +
                ", orientation=" + orientation +
                '}';
    }
}
