/*
 * Maps server request failure reasons to string resource ids for widget error messages. The three
 * known reasons get specific messages, and getErrorMessageResId falls back to a generic
 * connect-failed message for any other reason.
 */
package net.brasaro.android.activity.widget;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.api.exception.ServerRequestException;

public final class WidgetErrorMessages
{
    /**
     * Filled once in the static initializer and only read afterwards.
     */
    private static final Map<ServerRequestException.Reason, Integer> errorMessages;

    static
    {
        errorMessages = new HashMap<ServerRequestException.Reason, Integer>();

        errorMessages.put(ServerRequestException.Reason.NotAuthorized, R.string.application_noauth_title);
        errorMessages.put(ServerRequestException.Reason.InternalServerError, R.string.application_servererror_message_widget);
        errorMessages.put(ServerRequestException.Reason.InvalidServerResponse, R.string.widget_no_server);		
    }

    public static int getErrorMessageResId(ServerRequestException.Reason reason)
    {
        // Any reason not mapped, such as a null reason (containsKey(null) is false here), yields
        // widget_connect_failed; NotAuthorized, for example, yields application_noauth_title.
        return errorMessages.containsKey(reason) ? errorMessages.get(reason) : R.string.widget_connect_failed;
    }
}
