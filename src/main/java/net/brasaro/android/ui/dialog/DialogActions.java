/*
 * Immutable set of button listeners and message items for one dialog, assembled with the nested
 * Builder; EMPTY stands for a dialog with no actions.
 */
package net.brasaro.android.ui.dialog;

import android.content.DialogInterface;

public final class DialogActions {

    /**
     * Built with no setter calls, so both listeners and items are null.
     */
    public static final DialogActions EMPTY = new DialogActions.Builder().build();

    public final DialogInterface.OnClickListener positiveListener;
    public final DialogInterface.OnClickListener negativeListener;
    /**
     * FragmentDialogPresenter passes these as the message format arguments of the dialog.
     */
    public final CharSequence[] items;

    private DialogActions(
            final DialogInterface.OnClickListener positiveListener,
            final DialogInterface.OnClickListener negativeListener,
            final CharSequence[] items) {
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.items = items;
    }

    /**
     * Each setter overwrites the previous value and returns the builder; build copies the current
     * values into a new DialogActions.
     */
    public static final class Builder {

        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private CharSequence[] items;

        public final Builder setPositiveListener(final DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public final Builder setNegativeListener(final DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * The array is stored as given, not copied.
         */
        public final Builder setItems(final CharSequence... items) {
            this.items = items;
            return this;
        }

        public final DialogActions build() {
            return new DialogActions(positiveListener, negativeListener, items);
        }
    }
}
