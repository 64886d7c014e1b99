// Stand-in for the crash-report SDK's session ping: hands the ping to the report sender.
package unnamed;

final class PingTask implements Runnable {
    private final int kind;
    private final String data;

    PingTask(int kind, String data) {
        this.kind = kind;
        this.data = data;
    }

    public void run() {
        ReportSender.send(kind);
    }
}
