package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import net.brasaro.android.R;
import net.brasaro.android.ui.SelectionState;

/**
 * On each onLoadViews, moves the view into the left or top container depending on the layout state,
 * and hides the other container.
 */
public final class DrawerPlacementListener extends EmptyLifecycleListener
{
    private final Activity activity;
    private View view;
    private final SelectionState layoutChecker;

    public DrawerPlacementListener(Activity activity, final View view, final SelectionState layoutChecker)
    {
        this.activity = activity;
        this.view = view;
        this.layoutChecker = layoutChecker;
    }

    @Override
    public final void onLoadViews()
    {
        ViewGroup container = null;
        ViewGroup discard = null;

        // If neither state holds, nothing changes.
        if (this.layoutChecker.isSelected())
        {
            container = (ViewGroup) this.activity.findViewById(R.id.left_hand_container);
            discard = (ViewGroup) this.activity.findViewById(R.id.top_container);
        }
        else if (this.layoutChecker.isLocked())
        {
            container = (ViewGroup) this.activity.findViewById(R.id.top_container);
            discard = (ViewGroup) this.activity.findViewById(R.id.left_hand_container);
        }

        if (container != null)
        {
            // addView throws if the view already has a parent, so a second onLoadViews fails.
            container.addView(this.view);
            container.setVisibility(View.VISIBLE);
            discard.setVisibility(View.GONE);
        }
    }
}
