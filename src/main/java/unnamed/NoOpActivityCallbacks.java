/*
 * Implements every ActivityCallbacks method with an empty body, so a subclass needs to override
 * only the callbacks it uses.
 */
package unnamed;

public class NoOpActivityCallbacks implements ActivityCallbacks
{
    /**
     * Does nothing; subclasses may override to handle onAttach.
     */
    @Override
    public void onAttach(BundleAccessor bundle)
    {

    }

    @Override
    public void onLaunch(ViewAccessor view, BundleAccessor bundle)
    {

    }

    @Override
    public void onShow()
    {

    }

    @Override
    public void onHide()
    {

    }

    /**
     * The result data arrives as WindowExtras, not an Intent; this body ignores all three values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, WindowExtras data)
    {

    }

    @Override
    public void onReady()
    {

    }

    @Override
    public void onCleanup()
    {

    }
}
