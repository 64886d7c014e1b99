package com.solvito.android.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

public abstract class SolvitoBaseFragment extends SherlockFragment {

    private Handler handler;

    public final Handler getHandler() {
        if (handler == null) {
            // getActivity() is null when the fragment is detached, so this must be first called
            // while attached.
            handler = new Handler(getActivity().getMainLooper());
        }
        return handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so restored state is ready when createContentView runs.
        onLoadState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    /**
     * Load state from the specified bundle. This method will be called after
     * onCreate and before createContentView
     *
     * Bundle can be null. Typical implementation:
     *
     * <pre>
     * protected void onLoadState(final Bundle state) {
     *     if (state != null) {
     *         a = state.getBoolean(&quot;key_a&quot;);
     *     }
     * }
     * </pre>
     *
     * @param state
     */
    protected void onLoadState(Bundle state) {
        // Default implementation does nothing
    }

    /**
     * Creates view for fragment. Called from onCreateView
     *
     * @param inflater
     *            The LayoutInflater object that can be used to inflate any
     *            views in the fragment,
     * @param container
     *            Parent view that the fragment's UI should be attached to
     * @return The View for the fragment
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

}
