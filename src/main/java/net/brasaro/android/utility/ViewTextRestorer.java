/*
 * On state load, finds the TextView's saved state in the view-hierarchy bundle and takes the text
 * out of that state's toString form, keeping it for getText.
 */
package net.brasaro.android.utility;

import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.TextView;

import unnamed.BundleAccessor;
import unnamed.EmptyLifecycleListener;
import unnamed.IntentWrapper;

/**
 * Reads the text of a TextView, identified by its view id, from the saved view hierarchy state.
 */
public final class ViewTextRestorer extends EmptyLifecycleListener {
    private final int viewId;
    /**
     * Null until onLoadState finds saved view-hierarchy state.
     */
    private String text;

    public final String getText() {
        return text;
    }

    public ViewTextRestorer(final int viewId) {
        this.viewId = viewId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onLoadState(BundleAccessor savedInstanceState, IntentWrapper intent) {
        if (savedInstanceState != null && savedInstanceState.hasKey("android:viewHierarchyState")) {
            BundleAccessor bundle = savedInstanceState.getChildBundle("android:viewHierarchyState");

            // "android:viewHierarchyState" and "android:views" are the keys the Android Activity
            // uses when it saves its views' state.
            SparseArray<Parcelable> array = (SparseArray<Parcelable>) bundle.asBundle().get("android:views");

            // Expects a state saved under viewId that is a TextView.SavedState; the cast needs
            // that type.
            final TextView.SavedState savedState = (TextView.SavedState) array.get(viewId);
            final String toString = savedState.toString();
            // The text runs from just after "text=" to before the last character; for example, a
            // string ending in "text=Hello}" gives "Hello".
            final int index = toString.indexOf("text=") + 5;
            final int endIndex = toString.length() - 1;

            String tmpText = toString.substring(index, endIndex);
            text = tmpText;

        }
    }
}
