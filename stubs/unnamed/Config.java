// Stand-in for the crash-report SDK's settings: the values CrashReporter reads and sets.
package unnamed;

final class Config {
    static String tag = "CrashReporter";
    static long startTime;
    static String apiKey;
    static String deviceModel;
    static String osVersion;
    static String appVersionName;
    static String appVersionCode;
    static String appPackageName;
    static String filesPath;
    static String sessionId;
    static String deviceId;
    static boolean useAltHost;
    static String analyticsUrl = "ticks/";
    static String crashUrl = "errors";
    static boolean connectivityCheck;
    static int connectivityMode;
}
