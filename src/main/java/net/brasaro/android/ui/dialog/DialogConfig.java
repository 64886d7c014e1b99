/*
 * Carries the resource ids, type and tag for one dialog and is made through the nested Builder,
 * which starts every id at -1 and the type at ALERT. Each build gives a new config with its own
 * random dialogId, while the tag is passed along as payload.
 */
package net.brasaro.android.ui.dialog;

import java.util.UUID;

final class DialogConfig {

    final String dialogId;
    final int titleRes;
    final int messageRes;
    final int positiveRes;
    final int negativeRes;
    final String payload;
    final DialogType type;

    DialogConfig(final int titleRes, final int messageRes, final int positiveRes,
            final int negativeRes, final DialogType type,
            final String payload) {
        super();
        // The random id tells every built config apart, even for the same dialog tag; fragments are
        // added under the tag (payload).
        this.dialogId = UUID.randomUUID().toString();
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.positiveRes = positiveRes;
        this.negativeRes = negativeRes;
        this.type = type;
        this.payload = payload;
    }

    static final class Builder {

        /**
         * -1 is the builder's default for every resource id that a caller leaves unset.
         */
        int titleRes = -1;
        int messageRes = -1;
        int positiveRes = -1;
        int negativeRes = -1;
        DialogType type = DialogType.ALERT;
        private String tag;

        public final Builder setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * spinner and notCancellable both write the same type field, so the last call wins. For
         * example, spinner().notCancellable() yields NOT_CANCELLABLE.
         */
        public final Builder spinner() {
            this.type = DialogType.SPINNER;
            return this;
        }

        public final Builder notCancellable() {
            this.type = DialogType.NOT_CANCELLABLE;
            return this;
        }

        final DialogConfig build() {
            // The builder's tag becomes the config's payload.
            return new DialogConfig(this.titleRes, this.messageRes,
                    this.positiveRes, this.negativeRes,
                    this.type, this.tag);
        }

    }

}
