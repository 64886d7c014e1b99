// Stand-in for the crash-report SDK's exception handler: writes a pending report (app, device,
// custom data, stack trace) to the files folder, then hands on to the previous handler.
package unnamed;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Map;

final class UncaughtExceptionWrapper implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    UncaughtExceptionWrapper(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public void uncaughtException(Thread thread, Throwable e) {
        synchronized (ReportSender.getInstance()) {
            writeReport(thread, e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }

    private void writeReport(Thread thread, Throwable e) {
        try {
            PrintWriter out = new PrintWriter(new FileOutputStream(Config.filesPath + "/crash-" + System.currentTimeMillis()));
            out.println(Config.appPackageName + " " + Config.appVersionName + " " + Config.deviceModel + " " + Config.osVersion);
            out.println("thread " + thread.getName() + " session " + Config.sessionId);
            for (Map.Entry<String, String> entry : CrashReporter.getCustomData().entrySet()) {
                out.println(entry.getKey() + "=" + entry.getValue());
            }
            e.printStackTrace(out);
            out.close();
        } catch (Exception ignored) {
            // no report
        }
    }
}
