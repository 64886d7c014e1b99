/*
 * Adds a caller-supplied items view to the modal menu layout. Just before the first draw, it
 * compares the items view's width with the scroll view's width and removes up to three children
 * until they fit. withItemsView must be called before the options menu is created, because
 * inflateLayout adds the items view and the pre-draw check reads its width and children.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;

import net.brasaro.android.R;

/***
 * A modal menu that removes menu items when they do not fit into the available width.
 */
public final class OverflowTrimmingModalMenu extends ModalActionBarMenu
{
    /**
     * Null until withItemsView sets it; inflateLayout and the pre-draw check both use it without a
     * null check.
     */
    private ViewGroup itemsHolder;

    public OverflowTrimmingModalMenu(Context context, ActionBar actionBar, int titleRes, View.OnClickListener cancelClickListener, View.OnClickListener doneClickListener)
    {
        super(context, actionBar, titleRes, cancelClickListener, doneClickListener);
    }

    public final OverflowTrimmingModalMenu withItemsView(ViewGroup itemsHolder)
    {
        this.itemsHolder = itemsHolder;
        return this;
    }

    @Override
    protected final LinearLayout inflateLayout(LayoutInflater inflater)
    {
        final LinearLayout layout = super.inflateLayout(inflater);
        final LinearLayout itemsContainer = (LinearLayout) layout.findViewById(R.id.menu_items_container);

        final View scrollView = layout.findViewById(R.id.menu_items_scrollview);

        // Widths read zero until layout has run, so the measurement waits for a pre-draw pass.
        layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public final boolean onPreDraw()
            {
                // The listener removes itself first, so the trim runs once per inflated layout and
                // not on every later draw.
                layout.getViewTreeObserver().removeOnPreDrawListener(this);

                int availableSpace = scrollView.getWidth();
                int wouldUse = OverflowTrimmingModalMenu.this.itemsHolder.getWidth();
                // The first child's width is deducted for each removed item, so the children are
                // treated as equal in width.
                int itemWidth = 0;

                if (OverflowTrimmingModalMenu.this.itemsHolder.getChildCount() > 0)
                {
                    itemWidth = OverflowTrimmingModalMenu.this.itemsHolder.getChildAt(0).getWidth();
                }

                // Example: available 300, wouldUse 400, itemWidth 80. Child 1 is removed, leaving
                // 320; then child 0 is removed, leaving 240, and the third check does not fire.
                // Removing index 1 needs at least two children.
                if (availableSpace < wouldUse)
                {
                    // Need more space.
                    OverflowTrimmingModalMenu.this.itemsHolder.removeViewAt(1);

                    // Tally it up
                    wouldUse -= itemWidth;
                }

                // After the first removal, index 0 is used, which takes the current first child.
                if (availableSpace < wouldUse)
                {
                    // Still need more space.
                    OverflowTrimmingModalMenu.this.itemsHolder.removeViewAt(0);
                    wouldUse -= itemWidth;
                }

                // The third removal does not update wouldUse because nothing is checked after it,
                // so at most three children are ever removed.
                if (availableSpace < wouldUse)
                {
                    // Still need some more
                    OverflowTrimmingModalMenu.this.itemsHolder.removeViewAt(0);
                }

                // Returning true lets this draw proceed with the remaining children.
                return true;
            }
        });

        // WRAP_CONTENT width lets the items view take its natural width, which is the figure the
        // pre-draw check compares with the scroll view.
        itemsContainer.addView(this.itemsHolder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
