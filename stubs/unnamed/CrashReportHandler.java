// Stand-in for the crash-report SDK's crash callback type; nothing sets one.
package unnamed;

interface CrashReportHandler {
}
