package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets the content layout and caches the registered views. The cache is filled only in onLoadViews,
 * so getView returns null before then.
 */
public final class ActivityViews extends EmptyLifecycleListener
{
    private final Map<Integer, View> views = new HashMap<Integer, View>();
    private final List<Integer> viewIds = new ArrayList<Integer>();
    private final Activity activity;
    private final int layoutRes;

    public ActivityViews(Activity activity, int layoutRes)
    {
        this.activity = activity;
        this.layoutRes = layoutRes;
    }

    public final View getView(final int id)
    {
        return this.views.get(id);
    }

    /**
     * Ids must be registered before onLoadViews to be cached.
     */
    public final ActivityViews registerViewIds(int... viewIds)
    {
        for (int vid : viewIds)
        {
            this.viewIds.add(vid);
        }

        return this;
    }

    @Override
    public final void onLoadViews()
    {
        // Each onLoadViews inflates the layout again, so the cached views are re-fetched and earlier
        // references go stale.
        this.activity.setContentView(this.layoutRes);

        for (int viewId : this.viewIds)
        {
            this.views.put(viewId, this.activity.findViewById(viewId));
        }
    }
}
