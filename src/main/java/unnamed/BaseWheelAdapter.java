package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * The {@code BaseWheelAdapter} class is a convenience class for developers who
 * want to implement the {@link WheelAdapter}
 * interface, providing a full implementation for the data set observing methods
 * and a framework for implementing wheels with empty items.
 */
public abstract class BaseWheelAdapter implements WheelAdapter {

    /** Flag set to indicate an empty wheel. */
    private boolean enabled;

    /** List of data set observers. */
    private List<DataSetObserver> observers;

    /** {@inheritDoc} */
    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // By default there is no empty view, so callers get null.
        return null;
    }

    /** Returns whether the wheel shows its empty item instead of data items. */
    public final boolean isEnabled() {
        return enabled;
    }

    /** {@inheritDoc} */
    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on first registration, so unregistering or notifying before that
        // does nothing.
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }
        // Duplicates are kept: an observer registered twice is notified twice and needs two
        // unregister calls.
        observers.add(observer);
    }

    /** {@inheritDoc} */
    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * Notifies all data set observers when wheel data has changed, triggering
     * wheels to re-render.
     */
    protected final void notifyDataSetChanged() {
        if (observers != null) {
            // Observers must not register or unregister from onChanged, since the list is iterated
            // directly.
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}
