/*
 * Gives the sign-in screen's dialogs their button actions and items, keyed by tags that the caller
 * supplies in a map under the integers 1 to 4. Most buttons finish the current activity and then
 * start another screen through the activity navigator; one resends through the login handler.
 * provide runs the factory stored for a tag, so items such as the user id and the shared text are
 * read when the dialog is shown, and unknown tags get DialogActions.EMPTY.
 */
package net.brasaro.android.activity.social;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.ui.dialog.DialogActions;
import net.brasaro.android.ui.dialog.DialogProvider;
import net.brasaro.android.utility.ActivityNavigatorImpl;
import net.brasaro.social.SessionInfo;

import unnamed.LoginHandler;
import unnamed.SharedText;

public final class SocialSignInDialogProvider implements DialogProvider {
    private final Map<Object, Func0<DialogActions>> delegates = new HashMap<Object, Func0<DialogActions>>();

    final LoginHandler navigator;

    public SocialSignInDialogProvider(final ActivityNavigatorImpl activityNavigator, final LoginHandler navigator, final SessionInfo sessionInfo, final Map<Integer, Object> tagMap) {
        this.navigator = navigator;
        // Negative -> register activity
        delegates.put(tagMap.get(3), new Func0<DialogActions>() {
            @Override
            public DialogActions call() {

                // Tag 3's negative button leaves sign-in for the social registration screen. If
                // two map keys resolve to the same tag, the later put replaces the earlier
                // factory.
                return new DialogActions.Builder()
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The current activity is finished before the next one starts, so
                                // this screen does not stay in the back stack under it.
                                activityNavigator.finish();
                                activityNavigator.startActivity(SocialRegisterActivity.class);
                            }
                        })
                        .build();
            }
        });

        // Positive -> email register activity
        delegates.put(tagMap.get(1), new Func0<DialogActions>() {
            @Override
            public DialogActions call() {

                // Tag 1's positive button leaves for the email registration screen, finishing this
                // one first.
                return new DialogActions.Builder()
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activityNavigator.finish();
                                activityNavigator.startActivity(SocialEmailRegisterActivity.class);
                            }
                        })
                        .build();
            }
        });


        // Positive -> cancel / Negative -> Search
        delegates.put(tagMap.get(2), new Func0<DialogActions>() {
            @Override
            public DialogActions call() {

                // Tag 2's negative button switches to search, and its positive button asks for a
                // resend while staying on this screen. The bold user id is read from the session
                // each time the dialog is provided.
                return new DialogActions.Builder()
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activityNavigator.finish();
                                activityNavigator.startActivity(RealSearchActivity.class);
                            }
                        })
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                navigator.onResend();
                            }
                        })
                        .setItems("<b>" + sessionInfo.getUserId() + "</b>").build();
            }
        });

        // Tag 4 has no listeners; its only item is the current value of the shared static text.
        delegates.put(tagMap.get(4), new Func0<DialogActions>() {
            @Override
            public DialogActions call() {
                return new DialogActions.Builder()
                        .setItems(SharedText.text)
                        .build();
            }
        });

    }

    @Override
    public DialogActions provide(Object dialogId) {
        // Every stored factory is non-null, so containsKey is enough to guard the get.
        return delegates.containsKey(dialogId) ? delegates.get(dialogId).call() : DialogActions.EMPTY;
    }
}
