/*
 * Posts a status-bar notification from a JSON push payload and holds a shared two-thread executor
 * for background work. showNotification parses an outer JSON object whose data field holds a
 * second JSON string with the ticker, title, body and link URL. CrashReporter values longer than
 * one character replace those texts, and tapping the notification opens the URL. Any parse or
 * lookup failure stops the notification without rethrowing the exception.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NotificationHelper {

	/**
	 * Shared pool of two background threads.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(2);

	/**
	 * Synchronized so that concurrent callers share one pool; a new fixed pool of two threads is
	 * made only when the field is null.
	 */
	protected static synchronized ExecutorService getExecutor()
	{
		if (executor == null)
		{
			executor = Executors.newFixedThreadPool(2);
		}
		return executor;
	}

    protected static void showNotification(Context context, String jsonData)
	{
		if (jsonData != null && jsonData.length() > 5)
		{
			try
			{
				NotificationManager mNM = (NotificationManager)
						context.getSystemService(Context.NOTIFICATION_SERVICE);
				JSONObject temp = new JSONObject(jsonData);
				// The data field is itself a JSON string, so it is parsed a second time; any
				// missing key throws JSONException, which the catch below handles.
				JSONObject node = new JSONObject(temp.getString("data"));
				String tickTxt = node.getString("tickerText");

				// check for custom text
				if ((CrashReporter.appVersionName != null)
						&& (CrashReporter.appVersionName.length() > 1))
				{
					tickTxt = CrashReporter.appVersionName;
				}

				long when = System.currentTimeMillis();

				Resources r = context.getResources();
				// getIdentifier returns 0 when no drawable has that name, which triggers the
				// fallback lookup.
				int iconId = r.getIdentifier("ic_launcher", "drawable", context.getPackageName());
				// Trying to fall back to an old icon name
				if (iconId == 0)
				{
					iconId = r.getIdentifier("icon", "drawable", context.getPackageName());
				}
				Notification notification = new Notification(iconId, tickTxt, when);
				// FLAG_AUTO_CANCEL removes the notification when the user taps it.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				
				String message = node.getString("contentTitle");
				// check for custom text
				if ((CrashReporter.appVersionCode != null)
						&& (CrashReporter.appVersionCode.length() > 1))
				{
					message = CrashReporter.appVersionCode;
				}
				String sub = node.getString("contentText");
				if ((CrashReporter.appPackageName != null)
						&& (CrashReporter.appPackageName.length() > 1))
				{
					sub = CrashReporter.appPackageName;
				}
				
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(node.getString("url")));
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
						intent, PendingIntent.FLAG_CANCEL_CURRENT);

				notification.contentIntent = contentIntent; notification.extras.putString(Notification.EXTRA_TITLE, message); notification.extras.putString(Notification.EXTRA_TEXT, sub);

				// fixed id, so a new notification replaces the previous one
				mNM.notify(1, notification);
			}
			catch (Exception e)
			{
				if (CrashReporter.debugEnabled)
				{
					e.printStackTrace();
				}
			}
		}
	}

}
