/*
 * Supplies button actions for the server-error dialogs by tag. Most tags share one factory whose
 * positive button finishes the activity. The no-auth dialog also shows the helpdesk message with
 * web links made clickable. The table is filled in the constructor, and provide builds a fresh
 * DialogActions on each call. The fatal, general and service error tags are handled here even
 * though ServerErrorDialogMapper does not emit them.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.util.Linkify;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.ui.dialog.BadRequestDialog;
import net.brasaro.android.ui.dialog.ConnectionProblemDialog;
import net.brasaro.android.ui.dialog.PastSearchResultsDialog;
import net.brasaro.android.ui.dialog.DialogActions;
import net.brasaro.android.ui.dialog.DialogProvider;
import net.brasaro.android.ui.dialog.FatalErrorDialog;
import net.brasaro.android.ui.dialog.GeneralErrorDialog;
import net.brasaro.android.ui.dialog.ServerErrorAlertDialog;
import net.brasaro.android.ui.dialog.InvalidServerResponseDialog;
import net.brasaro.android.ui.dialog.JsonParsingFailedDialog;
import net.brasaro.android.ui.dialog.NoAuthDialog;
import net.brasaro.android.ui.dialog.ObsoleteVersionDialog;
import net.brasaro.android.ui.dialog.ServiceErrorDialog;
import net.brasaro.android.ui.dialog.SessionExpiredDialog;
import net.brasaro.android.ui.dialog.UnknownErrorDialog;

public final class ServerErrorDialogProvider implements DialogProvider {

	/**
	 * Each value is a factory rather than a built DialogActions, so every request gets a new
	 * instance.
	 */
	private Map<Object, Func0<DialogActions>> dialogs = new HashMap<>();

	public ServerErrorDialogProvider(final Activity activity) {
		// This shared factory's only action closes the activity when the positive button is
		// pressed.
		final Func0<DialogActions> basicErrorDialog = new Func0<DialogActions>() {
			@Override
			public DialogActions call() {
				return new DialogActions.Builder()
						.setPositiveListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.finish();
							}
						})
						.build();
			}
		};

		dialogs.put(PastSearchResultsDialog.dialogTag, basicErrorDialog);
		dialogs.put(ServerErrorAlertDialog.dialogTag, basicErrorDialog);
		dialogs.put(InvalidServerResponseDialog.dialogTag, basicErrorDialog);
		dialogs.put(JsonParsingFailedDialog.dialogTag, basicErrorDialog);
		dialogs.put(NoAuthDialog.dialogTag,
				new Func0<DialogActions>() {
					@Override
					public DialogActions call() {
						// The helpdesk string is wrapped in a SpannableString so Linkify can turn
						// any web URLs in it into clickable spans, and it is passed to the dialog
						// as its items.
						String helpdeskMessage = activity.getString(R.string.application_noauth_message_helpdesk);
						SpannableString prettyMessage = new SpannableString(helpdeskMessage);
						Linkify.addLinks(prettyMessage, Linkify.WEB_URLS);

						DialogActions.Builder builder = new DialogActions.Builder().setItems(prettyMessage);

						builder.setPositiveListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								activity.finish();
							}
						});

						return builder.build();
					}
				});
		dialogs.put(ObsoleteVersionDialog.dialogTag, basicErrorDialog);
		dialogs.put(FatalErrorDialog.tag, basicErrorDialog);
		dialogs.put(BadRequestDialog.dialogTag, basicErrorDialog);
		dialogs.put(UnknownErrorDialog.dialogTag, basicErrorDialog);
		dialogs.put(SessionExpiredDialog.dialogTag, basicErrorDialog);
		dialogs.put(ConnectionProblemDialog.dialogTag, basicErrorDialog);
		dialogs.put(GeneralErrorDialog.dialogTag, basicErrorDialog);
		dialogs.put(ServiceErrorDialog.dialogTag, basicErrorDialog);
	}

	@Override
	public DialogActions provide(Object identifier) {
		// Tags are compared by equals and hashCode in the map; an unknown tag yields
		// DialogActions.EMPTY rather than null.
		if(dialogs.containsKey(identifier)){
			return dialogs.get(identifier).call();
		} else {
			return DialogActions.EMPTY;
		}
	}


}
