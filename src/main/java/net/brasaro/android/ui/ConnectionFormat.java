/*
 * Immutable value that pairs a display string with the view id it belongs in, and compares by both
 * fields.
 */
package net.brasaro.android.ui;

public final class ConnectionFormat {
    public final String text;

    public final int viewId;

    ConnectionFormat(String text, int viewId) {
        this.text = text;
        this.viewId = viewId;
    }

    @Override
    public final String toString() {
        return "ConnectionFormat{" +
                "text='" + text + '\'' +
                ", viewId=" + viewId +
                '}';
    }

    @Override
    public final boolean equals(Object o) {
        // The result starts as true so the identity case needs no branch, and each failed check
        // sets it to false.
        boolean equal = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                equal = false;
            } else {
                ConnectionFormat that = (ConnectionFormat) o;

                if (viewId != that.viewId) {
                    equal = false;
                } else {
                    // A null text equals only another null text.
                    if (text != null ? !text.equals(that.text) : that.text != null) {
                        equal = false;
                    }
                }
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int i;
        // Example: text "ab" (hash 3105) with viewId 7 gives 3105*31+7 = 96262.
        i = ((text != null ? text.hashCode() : 0) * 31) + viewId;
        return i;
    }

}
