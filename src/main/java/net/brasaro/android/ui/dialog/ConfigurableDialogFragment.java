/*
 * Builds an alert-style dialog from resource ids and a DialogType that callers set through the
 * chained setters before the fragment is shown. onCreateDialog picks a content layout for the
 * type, fills its message view, and adds a title and up to two buttons. Each button click posts a
 * DialogClickEvent carrying dialogId on the event bus. All setter state goes into the
 * saved-instance bundle, so a recreated fragment, which only runs the no-argument constructor,
 * rebuilds the same dialog.
 */
package net.brasaro.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import net.brasaro.android.R;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.events.DialogClickEvent;
import net.brasaro.android.events.EventBusProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ConfigurableDialogFragment extends DialogFragment {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE_ID = "KEY_MESSAGE_ID";
    private static final String KEY_POSITIVE_TITLE = "KEY_POSITIVE_TITLE";
    private static final String KEY_NEGATIVE_TITLE = "KEY_NEGATIVE_TITLE";
    private static final String KEY_MESSAGE_ARGS = "KEY_MESSAGE_ARGS";
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_DIALOG_ID = "KEY_DIALOG_ID";
    /**
     * Resource ids use -1 for "not set": onCreateDialog skips the title and either button whose id
     * is still -1, and shows an empty message when messageId is -1.
     */
    private int titleId = -1;
    private int messageId = -1;
    private int positiveTitleId = -1;
    private int negativeTitleId = -1;
    private DialogType dialogType;
    /**
     * Only ALERT is added in the constructor, so every other type produces a dialog that back
     * presses and outside taps cannot cancel.
     */
    private final Set<DialogType> cancelableTypes = new HashSet<>();
    /**
     * Filled in the constructor; several types share the alert layout and differ only in
     * cancelability or message source.
     */
    private final Map<DialogType, Integer> contentLayouts = new HashMap<>();
    /**
     * Passed into every DialogClickEvent so listeners can tell which dialog a click came from.
     */
    private String dialogId;
    /**
     * Format arguments for messageId; for SINGLE_INJECTED_STRING the first element is used as the
     * whole message instead.
     */
    private CharSequence[] messageArgs;

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TITLE, titleId);
        outState.putInt(KEY_MESSAGE_ID, messageId);
        outState.putInt(KEY_POSITIVE_TITLE, positiveTitleId);
        outState.putInt(KEY_NEGATIVE_TITLE, negativeTitleId);
        outState.putCharSequenceArray(KEY_MESSAGE_ARGS, messageArgs);
        outState.putSerializable(KEY_TYPE, dialogType);
        outState.putString(KEY_DIALOG_ID, dialogId);
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final LayoutInflater inflater = LayoutInflater.from(activity);

        // Only a recreated fragment has a bundle; on first creation the fields keep the values set
        // through the setters.
        if (savedInstanceState != null) {
            titleId = savedInstanceState.getInt(KEY_TITLE);
            messageId = savedInstanceState.getInt(KEY_MESSAGE_ID);
            positiveTitleId = savedInstanceState.getInt(KEY_POSITIVE_TITLE);
            negativeTitleId = savedInstanceState.getInt(KEY_NEGATIVE_TITLE);
            messageArgs = savedInstanceState.getCharSequenceArray(KEY_MESSAGE_ARGS);
            dialogType = (DialogType)savedInstanceState.getSerializable(KEY_TYPE);
            dialogId = savedInstanceState.getString(KEY_DIALOG_ID);
        }

        // dialogType must have an entry in contentLayouts, because the Integer from get is unboxed
        // to int here.
        final int contentId = contentLayouts.get(dialogType);
        final ViewGroup innerView = (ViewGroup)inflater.inflate(contentId, null);
        setCancelable(cancelableTypes.contains(dialogType));

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String message;
        // The injected-string type ignores messageId: with messageArgs {"Seat taken"} the message
        // is "Seat taken", so messageArgs must hold at least one element for this type.
        if (dialogType == DialogType.SINGLE_INJECTED_STRING) {
            message = String.valueOf(messageArgs[0]);
        } else if (messageId != -1) {
            // With arguments, getString formats the resource: a resource "%1$s seats left" with
            // args {"3"} gives "3 seats left".
            message = messageArgs == null
                    ? activity.getString(messageId)
                    : activity.getString(messageId, messageArgs);
        } else {
            message = "";
        }

        final TextView messageView = (TextView)innerView.findViewById(R.id.dialog_message);
        // Layouts without a dialog_message view skip the text, leaving the message unused.
        if (messageView != null) {
            // The message is parsed as HTML, so markup in the resource renders as styled text.
            messageView.setText(Html.fromHtml(message));
        }

        // The click events are built before the dialog exists, so they receive a supplier that
        // reads the holder later; by the time a button is clicked the holder already holds the
        // created dialog.
        final DialogHolder holder = new DialogHolder();
        final Func0<DialogInterface> supplier = new Func0<DialogInterface>() {
            @Override
            public DialogInterface call() {
                return holder.dialog;
            }
        };

        builder.setView(innerView);

        if (positiveTitleId != -1) {
            builder.setPositiveButton(positiveTitleId, clickListener(DialogClickEvent.positive(dialogId, supplier)));
        }

        if (negativeTitleId != -1) {
            builder.setNegativeButton(negativeTitleId, clickListener(DialogClickEvent.negative(dialogId, supplier)));
        }

        if (titleId != -1) {
            builder.setTitle(titleId);
        }

        builder.setInverseBackgroundForced(true);

        // Assigning the holder before returning ensures the supplier returns this dialog to any
        // click listener.
        holder.dialog = builder.create();
        return holder.dialog;
    }

    /**
     * Wraps a prebuilt event; every click of that button posts the same event instance and ignores
     * the which argument.
     */
    private DialogInterface.OnClickListener clickListener(final DialogClickEvent event) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                EventBusProvider.getBus().post(event, DialogClickEvent.class);
            }
        };
    }

    /**
     * Runs on every creation, including system recreation, so the type-to-layout table and the
     * cancelable set are always available to onCreateDialog.
     */
    public ConfigurableDialogFragment() {
     	cancelableTypes.add(DialogType.ALERT);
        contentLayouts.put(DialogType.ALERT, R.layout.dialog_fragment_content_alert);
        contentLayouts.put(
                DialogType.SINGLE_INJECTED_STRING,
                R.layout.dialog_fragment_content_alert);
        contentLayouts.put(DialogType.SPINNER, R.layout.dialog_fragment_content_spinner);
        contentLayouts.put(
                DialogType.SPINNER_EMPTY,
                R.layout.dialog_fragment_content_spinner_empty);
        contentLayouts.put(
                DialogType.NOT_CANCELLABLE,
                R.layout.dialog_fragment_content_alert);
    }

    /**
     * The setters only store values and return this for chaining; they must be called before the
     * dialog is created, since only onCreateDialog reads them.
     */
    public final ConfigurableDialogFragment setDialogId(final String dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    public final ConfigurableDialogFragment setType(final DialogType type) {
        dialogType = type;
        return this;
    }

    public final ConfigurableDialogFragment setTitle(final int resourceId) {
        titleId = resourceId;
        return this;
    }

    public final ConfigurableDialogFragment setPositiveTitle(final int resourceId) {
        positiveTitleId = resourceId;
        return this;
    }

    public final ConfigurableDialogFragment setNegativeTitle(final int resourceId) {
        negativeTitleId = resourceId;
        return this;
    }

    /**
     * A null args array makes onCreateDialog load the message without formatting.
     */
    public final ConfigurableDialogFragment setMessage(
            final int resourceId,
            final CharSequence[] args) {
        messageId = resourceId;
        messageArgs = args;
        return this;
    }

    /**
     * Mutable box that lets the anonymous supplier see the dialog assigned after the click events
     * are built.
     */
    private static final class DialogHolder {
        Dialog dialog;
    }
}
