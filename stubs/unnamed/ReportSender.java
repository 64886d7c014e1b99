// Stand-in for the crash-report SDK's sender: the service can't be had, so sending a pending report
// moves it from the files folder into the sent list, and a ping is kept as a line.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ReportSender {
    private static final ReportSender instance = new ReportSender("crash-");
    private final String prefix;
    private final List<String> sent = new ArrayList<String>();

    ReportSender(String prefix) {
        this.prefix = prefix;
    }

    public static ReportSender getInstance() {
        return instance;
    }

    static void send(int kind) {
        instance.add("ping " + kind + " " + Config.analyticsUrl);
    }

    synchronized void add(String item) {
        sent.add(item);
    }

    /** Sends the pending reports of this kind. */
    synchronized void flush() {
        File[] files = Config.filesPath == null ? null : new File(Config.filesPath).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().startsWith(prefix)) {
                try {
                    sent.add(new String(Files.readAllBytes(files[i].toPath()), "UTF-8"));
                    files[i].delete();
                } catch (IOException e) {
                    // stays pending
                }
            }
        }
    }

    public synchronized List<String> getSent() {
        return new ArrayList<String>(sent);
    }
}
