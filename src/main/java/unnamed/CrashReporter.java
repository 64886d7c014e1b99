/*
 * Sets up crash reporting from a Context. initialize validates the key, fills the shared Config
 * with device and package details, then moves endpoint setup, report flushing and a session ping
 * onto a background thread. startSession can also be called on its own: it reinstalls the handler
 * and pings at most once per loaded class, and no more than once every ten seconds across runs,
 * using the "lastping" preference. Config and AppContext are static state that the sender classes
 * read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for the crash reporter: installs the uncaught exception handler,
 * reads the app configuration and sends pending reports.
 */
public final class CrashReporter
{
    // Global debug switch
    public static boolean debugEnabled = false;

    private static CrashReportHandler crashHandler = null;

    /**
     * Keeps startSession's ping block to one run per loaded class, even though both the app and
     * initialize's background thread call startSession.
     */
    private static boolean initialized = false;

    /**
     * Filled only on initialize's background thread. startSession reads its own local preferences
     * instead.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;

    static String appPackageName = "";

    static String appVersionCode = "";

    static String appVersionName = "";
    /**
     * Values are stored after passing through AppContext.encode. Keys are kept as given.
     */
    private static HashMap<String, String> customData = new HashMap<String, String>();

    /**
     * Returns null unless crashHandler has been assigned.
     */
    protected static CrashReportHandler getCrashHandler()
    {
        return crashHandler;
    }

    public static void startSession(Context context)
    {
        // Runs before the initialized check, so a default handler replaced since the last call
        // gets wrapped again.
        installExceptionHandler();

        AppContext.initialize(context);

        if(!initialized)
        {
            initialized = true;

            try {

                SharedPreferences prefs = context.getSharedPreferences(Config.tag, 0);
                // A missing key reads as 0, which forces the first ping.
                Long last_ping_checked = prefs.getLong("lastping", 0);

                // Example: with the last ping at 1,000,000 ms, a call at 1,008,000 is skipped and
                // a call at 1,010,001 pings.
                if( (last_ping_checked == 0) || (System.currentTimeMillis() > last_ping_checked + 10000)) // update each 10 seconds
                {
                    prefs.edit().putLong("lastping", System.currentTimeMillis()).commit();
                    // PingTask runs on a new thread, so startSession returns without waiting for
                    // it.
                    new Thread( new PingTask(0, "") ).start();
                }

            } catch (NullPointerException npe) {
                // A failure here leaves initialized true, so no retry happens in this process.
                if(debugEnabled) npe.printStackTrace();
            }
        }
    }

    public static void initialize(final Context context, String appKey)
    {
        // A null context turns the whole call into a no-op: no key check and no handler install.
        if (context == null)
        {
            return;
        }

        // Recorded before the key check, so the start time is set even when the key is rejected.
        Config.startTime = System.currentTimeMillis();

        // Keys of 8 to 14 characters pass. A 7- or 15-character key throws.
        if((appKey == null) || (appKey.length() < 8) || (appKey.length() > 14))
        {
            throw new IllegalArgumentException("Your BugSense API Key is invalid!");
        }

        Config.apiKey = appKey;
        // The handler is installed only once the key has passed.
        installExceptionHandler();

        Config.deviceModel = Build.MODEL;
        Config.osVersion = Build.VERSION.RELEASE;

        // Package lookup failures are swallowed, and the Config version fields keep their previous
        // values.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Config.appVersionName =  packageInfo.versionName;
            Config.appVersionCode =  String.valueOf( packageInfo.versionCode );
            Config.appPackageName = packageInfo.packageName;
        }
        catch (Exception e)
        {
            if(debugEnabled) e.printStackTrace();
        }

        AppContext.initialize(context);

        try
        {
            Config.filesPath = context.getFilesDir().getAbsolutePath();
        }
        catch (Exception e)
        {
            if(debugEnabled) e.printStackTrace();
        }

        // If the files directory could not be read, everything below is skipped: no device id, no
        // flushing and no ping.
        if (Config.filesPath == null)
        {
            return;
        }

        // Taken on the calling thread, after AppContext has been given the context.
        Config.sessionId =  AppContext.getSessionId();

        (new Thread(new Runnable()
        {
            public void run()
            {
                // The device id is looked up off the calling thread, and both URLs below are built
                // from it.
                Config.deviceId = DeviceIdentifier.getDeviceId(context);

                if(!Config.useAltHost)
                {
                    // The contains check stops repeated initialize calls from appending the key
                    // and device id twice.
                    if(!Config.analyticsUrl.contains(Config.apiKey))
                        Config.analyticsUrl += Config.apiKey + "/" + Config.deviceId;
                } else {
                    // Alternate-host mode replaces both endpoints outright instead of appending to
                    // them.
                    Config.crashUrl = "http://alt.bugsense.com/api/errors";

                    if(!Config.analyticsUrl.contains(Config.apiKey))
                        Config.analyticsUrl = "http://alt.bugsense.com/api/ticks/" + Config.apiKey + "/" + Config.deviceId;
                }

                ReportSender.send(0);

                try {
                    // Writes the current time, so the startSession call below finds a fresh
                    // timestamp. If startSession had not run yet, it marks itself initialized
                    // without a second ping.
                    prefs = context.getSharedPreferences(Config.tag, 0);
                    prefsEditor = prefs.edit();
                    prefsEditor.putLong("lastping", System.currentTimeMillis()).commit();
                } catch (Exception e) {
                    if(debugEnabled) e.printStackTrace();
                }

                CrashReporter.sendPendingReports(context); // The actual sending
                startSession(context);

                // check for "pending" fix
                File file = new File(Config.filesPath + "/fixnotification");
                // When the file exists, its first line is read, the file is deleted and the line
                // is shown as a notification.
                if(file.exists())
                {
                    BufferedReader br = null;
                    String line = "";

                    try {
                        br = new BufferedReader(new FileReader(file.getAbsolutePath()));
                        line = br.readLine();
                    } catch (Exception e) {
                        // Read errors fall back to an empty line, which fails the length check
                        // below.
                        line = "";
                    }

                    try {
                        if (br != null)br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Deleted even when the read failed, so the same file is not processed again
                    // on the next start.
                    if(file.exists()) file.delete();

                    // readLine returns null on an empty file. Only lines of six or more characters
                    // are shown.
                    if( (line != null) && (line.length() > 5) )
                        NotificationHelper.showNotification(context, line);
                }

            }
        })).start();
    }

    /**
     * Merges entries into the shared map, overwriting equal keys. A null data map throws
     * NullPointerException at entrySet.
     */
    public static void addCustomData(HashMap<String, String> data) {

        if(customData == null) customData = new HashMap<String, String>();

        for(Map.Entry<String, String> entry : data.entrySet())
            customData.put(entry.getKey(), AppContext.encode(entry.getValue()));
    }

    /**
     * Returns the live map rather than a copy, so callers see later additions.
     */
    public static HashMap<String, String> getCustomData() {

        if(customData == null) customData = new HashMap<String, String>();

        return customData;
    }

    /**
     * With connectivity checking on, all three senders flush only when connectivityMode is 1, and
     * any other mode skips them. With checking off, all three always flush.
     */
    public static void sendPendingReports(final Context context)
    {
        if (Config.connectivityCheck)
        {
            if (Config.connectivityMode == 1)
            {
                ReportSender.getInstance().flush();
                ErrorSender.getInstance().flush();
                EventSender.getInstance().flush();
            }
        }
        else
        {
            ReportSender.getInstance().flush();
            ErrorSender.getInstance().flush();
            EventSender.getInstance().flush();
        }
    }

    /**
     * Wraps the current default handler, possibly null, by passing it to the wrapper.
     */
    private static void installExceptionHandler()
    {
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();

        // The instanceof check stops repeated calls from wrapping a wrapper.
        if (!(currentHandler instanceof UncaughtExceptionWrapper))
        {
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionWrapper(currentHandler));
        }
    }
}
