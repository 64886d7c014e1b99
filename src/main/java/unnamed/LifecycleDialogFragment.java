/*
 * Dialog fragment that turns each fragment lifecycle event into a call on its composite listener,
 * wrapping Android types in accessors. Subclasses register listeners through
 * getLifecycleListeners.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

public class LifecycleDialogFragment extends DialogFragment
{
    private final CompositeLifecycleListener2 lifecycle = new CompositeLifecycleListener2();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onAttach fires here from onCreate, before any view exists. savedInstanceState is null on
        // a first creation.
        lifecycle.onAttach(new BundleWrapper(savedInstanceState));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Listeners added in onCreateView are already registered at this point and receive
        // onLaunch.
        lifecycle.onLaunch(new ViewWrapper(view), new BundleWrapper(savedInstanceState));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        lifecycle.onShow();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        lifecycle.onHide();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // onReady maps to onStart and onCleanup to onStop, so on each start onReady comes before
        // onShow.
        lifecycle.onReady();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        lifecycle.onCleanup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the started activity returned no intent.
        lifecycle.onActivityResult(requestCode, resultCode, new IntentWrapper(data));
    }

    /**
     * The return type exposes only addListener to callers.
     */
    public final LifecycleListenerRegistry getLifecycleListeners()
    {
        return lifecycle;
    }
}
