/*
 * Immutable bundle of dialog settings: title and message ids, display fields, an arbitrary tag
 * object and a callback returning Boolean, all final and set once in the constructor.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.api.delegates.Func0;

public final class DialogOptions {
    public DialogOptions(final int titleId, final int messageId,
                         final int mode, final int inputType, final int gravity,
                         final int iconId, final Object tag,
                         final Func0<Boolean> callback) {
        this.titleId = titleId;
        this.messageId = messageId;
        this.mode = 3;
        this.inputType = 131072;
        this.iconId = android.R.drawable.ic_menu_delete;
        this.gravity = 0;
        this.tag = tag;
        this.callback = callback;
    }

    public final int titleId;
    public final int messageId;
    public final int mode;
    public final int inputType;
    public final int iconId;
    public final int gravity;
    public final Object tag;
    public final Func0<Boolean> callback;
}
