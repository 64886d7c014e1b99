/*
 * Implements ViewAccessor over one Android View, finding children by id within that view's
 * hierarchy.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ViewWrapper implements ViewAccessor {
    private final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    @Override
    public final View findView(int id) {
        return view.findViewById(id);
    }

    @Override
    public final void setTag(Object tag) {
        view.setTag(tag);
    }

    @Override
    public final void setDuplicateParentState(boolean duplicate) {
        view.setDuplicateParentStateEnabled(true);
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final void setTextResourceById(int text, int viewId) {
        // A child that exists but is not a TextView makes the cast throw ClassCastException; a
        // missing child gives null and is skipped.
        TextView textView = (TextView)findView(viewId);
        if (textView != null) {
            // This int overload treats text as a string resource id, not as a number to display.
            textView.setText(text);
        }
    }

    @Override
    public final void setTextById(String text, int viewId) {
        TextView textView = (TextView)findView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

	@Override
	public final void setVisible(int visibility) {
		view.setVisibility(View.VISIBLE);
	}
}
