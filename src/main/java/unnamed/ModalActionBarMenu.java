/*
 * When the options menu is created, replaces the action bar's standard home, title and up controls
 * with a custom layout. The layout holds a title, a done button and a cancel button. The layout
 * comes from inflateLayout, which a subclass such as OverflowTrimmingModalMenu overrides to supply
 * another layout with the same view ids. Nothing is changed while the action bar is hidden.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;

import net.brasaro.android.R;
import net.brasaro.android.utility.UpperCaseHelper;

public class ModalActionBarMenu extends EmptyLifecycleListener
{
    private final Context context;
    private final ActionBar actionBar;
    private final int titleRes;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener doneClickListener;

    public ModalActionBarMenu(Context context, ActionBar actionBar, int titleRes, View.OnClickListener cancelClickListener, View.OnClickListener doneClickListener)
    {
        this.context = context;
        this.actionBar = actionBar;
        this.titleRes = titleRes;
        this.cancelClickListener = cancelClickListener;
        this.doneClickListener = doneClickListener;
    }

    @Override
    public final boolean createOptionsMenu(Menu menu)
    {
        // While the bar is hidden, no custom view is set, yet true is still returned, so the menu
        // counts as handled.
        if (this.actionBar.isShowing())
        {
            // The standard home, title and up elements are turned off so only the custom view
            // shows in the bar.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);

            LayoutInflater inflater = LayoutInflater.from(this.context);

            LinearLayout actionBarLayout = this.inflateLayout(inflater);

            // Set the title
            ((TextView) actionBarLayout.findViewById(R.id.menu_title)).setText(this.titleRes);

            View menuItemsScrollView = actionBarLayout.findViewById(R.id.menu_items_scrollview);
            menuItemsScrollView.setFocusable(false);

            // Add the done listener
            View doneButton = actionBarLayout.findViewById(R.id.menu_done);
            // The done button is made visible only when a done listener is given. Otherwise it
            // keeps whatever visibility the layout defines.
            if (this.doneClickListener != null)
            {
                doneButton.setVisibility(View.VISIBLE);
                doneButton.setOnClickListener(this.doneClickListener);
            }
            // The done label is upper-cased whether or not the done button was made visible.
            UpperCaseHelper.toUpperCaseText((TextView) actionBarLayout.findViewById(R.id.menu_done_text));
            // Add the cancel button listener
            actionBarLayout.findViewById(R.id.menu_cancel).setOnClickListener(this.cancelClickListener);

            // MATCH_PARENT in both directions lets the custom view fill the whole action bar.
            actionBar.setCustomView(actionBarLayout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            actionBar.setDisplayShowCustomEnabled(true);
        }

        // Always true, so CompositeLifecycleListener.createOptionsMenu reports handled whenever
        // this listener is registered.
        return true;
    }

    /***
     * Replace this method in your subclasses to use a different menu xml.
     */
    protected LinearLayout inflateLayout(LayoutInflater inflater)
    {
        // With a null root, the inflated layout gets no parent layout params; setCustomView
        // supplies them later.
        return (LinearLayout) inflater.inflate(R.layout.modal_activity_menu_view, null);
    }
}
