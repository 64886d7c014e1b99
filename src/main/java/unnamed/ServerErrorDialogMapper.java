/*
 * Maps a server request failure reason to the tag of the dialog that should show it, and asks the
 * dialog presenter to show that dialog. The table is filled once in the constructor. Looking up a
 * reason with no entry shows nothing.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.solvito.util.Logs;

import net.brasaro.android.api.exception.ServerRequestException.Reason;
import net.brasaro.android.ui.dialog.BadRequestDialog;
import net.brasaro.android.ui.dialog.ConnectionProblemDialog;
import net.brasaro.android.ui.dialog.PastSearchResultsDialog;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.ServerErrorAlertDialog;
import net.brasaro.android.ui.dialog.InvalidServerResponseDialog;
import net.brasaro.android.ui.dialog.JsonParsingFailedDialog;
import net.brasaro.android.ui.dialog.NoAuthDialog;
import net.brasaro.android.ui.dialog.ObsoleteVersionDialog;
import net.brasaro.android.ui.dialog.SessionExpiredDialog;
import net.brasaro.android.ui.dialog.UnknownErrorDialog;

public class ServerErrorDialogMapper {
	private static final String TAG = Logs.buildTag("travelapp", ServerErrorDialogMapper.class);

	/**
	 * Keys are failure reasons, and values are the dialog tags passed to DialogPresenter.show.
	 */
	private final Map<Reason, Object> reasonDialogs = new HashMap<Reason, Object>();

	protected final DialogPresenter dialogs;

	public ServerErrorDialogMapper(DialogPresenter dialogs) {
		this.dialogs = dialogs;
		reasonDialogs.put(Reason.DatesInPast, PastSearchResultsDialog.dialogTag);
		reasonDialogs.put(Reason.InternalServerError, ServerErrorAlertDialog.dialogTag);
		reasonDialogs.put(Reason.InvalidServerResponse, InvalidServerResponseDialog.dialogTag);
		reasonDialogs.put(Reason.JsonParsingFailed, JsonParsingFailedDialog.dialogTag);
		reasonDialogs.put(Reason.NotAuthorized, NoAuthDialog.dialogTag);
		reasonDialogs.put(Reason.ObsoleteApiVersion, ObsoleteVersionDialog.dialogTag);
		reasonDialogs.put(Reason.SessionExpired, SessionExpiredDialog.dialogTag);
		reasonDialogs.put(Reason.BadRequest, BadRequestDialog.dialogTag);
		reasonDialogs.put(Reason.Unknown, UnknownErrorDialog.dialogTag);
		// ApplicationDefaultError shares the session-expired dialog, so both reasons show the same
		// dialog.
		reasonDialogs.put(Reason.ApplicationDefaultError, SessionExpiredDialog.dialogTag);
		reasonDialogs.put(Reason.ConnectionFailed, ConnectionProblemDialog.dialogTag);
	}

	/**
	 * A null or unmapped reason gets null from the map, so no dialog is shown.
	 */
	public void showDialogFor(final Reason reason) {
		Object dialog = reasonDialogs.get(reason);
		if (dialog != null) {
			dialogs.show(dialog);
		}

		String.format("%s - dialog registered- %b", reason, (dialog != null));
	}
}
