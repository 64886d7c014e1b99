/*
 * Manages a footer on the screen's list on every start. It adds a footer built by the footer
 * factory when the user is logged out and removes it when the user is logged in. It then sets a
 * freshly built adapter. The list is found through the ActivityViews holder, so the holder's
 * onLoadViews must have run before onStart.
 */
package unnamed;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.brasaro.android.api.delegates.Func0;
import net.brasaro.social.SocialSession;

public final class ResultsFooterListener extends EmptyLifecycleListener
{
    private final ActivityViews viewHolder;
    private final Func0<? extends View> footerFactory;
    private final Func0<? extends ListAdapter> adapterFactory;
    private final SocialSession userState;

    private View footerView;

    public ResultsFooterListener(final ActivityViews viewHolder, final Func0<? extends View> footerFactory, final Func0<? extends ListAdapter> adapterFactory, final SocialSession userState)
    {
        this.viewHolder = viewHolder;
        this.footerFactory = footerFactory;
        this.adapterFactory = adapterFactory;
        this.userState = userState;

        // Registers the list id so ActivityViews looks it up in its onLoadViews; getView returns null
        // before that.
        this.viewHolder.registerViewIds(android.R.id.list);
    }

    @Override
    public final void onStart()
    {
        ListView list = (ListView) this.viewHolder.getView(android.R.id.list);

        if (!userState.getSessionInfo().isLoggedIn())
        {
            // A non-null footerView is taken to mean the footer is already on the list, so it is
            // not added twice.
            if (footerView == null)
            {
                this.footerView = this.footerFactory.call();

                list.addFooterView(this.footerView);
            }
        }
        else
        {
            if (footerView != null)
            {
                list.removeFooterView(footerView);
            }
        }

        // The adapter is set after the footer changes; on older ListView versions, addFooterView
        // must come before setAdapter.
        list.setAdapter(this.adapterFactory.call());
    }
}
