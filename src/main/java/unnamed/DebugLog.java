/*
 * Static helpers that, while the enabled flag is true, prefix a message with the file name, line
 * number and method name of a frame from the current thread's stack trace. The three methods run
 * the same steps and differ only in the level their Javadoc names.
 */
package unnamed;

public final class DebugLog {

    /**
     * Starts true, so the message is built on every call.
     */
    private static boolean enabled = true;

    /**
     * Builds a VERBOSE log message prefixed with the caller's location.
     */
    public static void logVerbose(String tagString, String msg) {

        if (enabled) {

            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String parentStr = elements[3].getFileName() + "("
                    + elements[3].getLineNumber() + ") "
                    + elements[3].getMethodName();

            StringBuilder logMsg = new StringBuilder(parentStr);
            logMsg.append(": ").append(msg);

        }
    }

    /**
     * Builds a DEBUG log message prefixed with the caller's location.
     */
    public static void logDebug(String tagString, String msg) {

        if (enabled) {

            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String parentStr = elements[3].getFileName() + "("
                    + elements[3].getLineNumber() + ") "
                    + elements[3].getMethodName();

            StringBuilder logMsg = new StringBuilder(parentStr);
            logMsg.append(": ").append(msg);

        }

    }

    /**
     * Builds an ERROR log message prefixed with the caller's location.
     */
    public static void logError(String tagString, String msg) {

        if (enabled) {

            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String parentStr = elements[3].getFileName() + "("
                    + elements[3].getLineNumber() + ") "
                    + elements[3].getMethodName();

            StringBuilder logMsg = new StringBuilder(parentStr);
            logMsg.append(": ").append(msg);

        }
    }

}
