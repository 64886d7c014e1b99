// Stand-in for the crash-report SDK's event sender (see ReportSender).
package unnamed;

final class EventSender extends ReportSender {
    private static final EventSender instance = new EventSender();

    private EventSender() {
        super("event-");
    }

    public static EventSender getInstance() {
        return instance;
    }
}
