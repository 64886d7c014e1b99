// Stand-in for the crash-report SDK's handled-error sender (see ReportSender).
package unnamed;

final class ErrorSender extends ReportSender {
    private static final ErrorSender instance = new ErrorSender();

    private ErrorSender() {
        super("error-");
    }

    public static ErrorSender getInstance() {
        return instance;
    }
}
