/*
 * Declares seven screen callbacks. NoOpActivityCallbacks gives each an empty body, so a subclass
 * overrides only the ones it needs.
 */
package unnamed;

public interface ActivityCallbacks
{
    void onAttach(BundleAccessor bundle);

    void onLaunch(ViewAccessor view, BundleAccessor bundle);

    void onShow();

    void onHide();

    void onActivityResult(int requestCode, int resultCode, WindowExtras data);

    void onReady();

    void onCleanup();
}
