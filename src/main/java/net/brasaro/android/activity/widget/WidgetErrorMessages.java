package net.brasaro.android.activity.widget;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.AppResources;
import net.brasaro.android.api.exception.ServerRequestException;

/**
 * Maps server failure reasons to the widget's message string resources.
 */
public final class WidgetErrorMessages
{
    private static final Map<ServerRequestException.Reason, Integer> errorMessages;

    /**
     * Filled once when the class loads and never written again, so reading it from many threads is
     * fine.
     */
    static
    {
        errorMessages = new HashMap<ServerRequestException.Reason, Integer>();

        errorMessages.put(ServerRequestException.Reason.NotAuthorized, AppResources.string.application_noauth_title);
        errorMessages.put(ServerRequestException.Reason.InternalServerError, AppResources.string.application_servererror_message_widget);
        errorMessages.put(ServerRequestException.Reason.InvalidServerResponse, AppResources.string.widget_no_server);		
    }

    public static int getErrorMessageResId(ServerRequestException.Reason reason)
    {
        // Any reason not in the map, including null, falls back to the connect-failed message.
        return errorMessages.containsKey(reason) ? errorMessages.get(reason) : AppResources.string.widget_connect_failed;
    }
}
