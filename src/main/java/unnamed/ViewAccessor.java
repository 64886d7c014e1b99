/*
 * Declares view operations: finding children by id, setting text on child TextViews, setting tags,
 * state and visibility, and getting the wrapped View.
 */
package unnamed;

import android.view.View;

public interface ViewAccessor {
    View getView();

    View findView(int id);

    void setTextResourceById(int text, int viewId);

    void setTag(Object tag);

    void setTextById(String text, int viewId);

    void setDuplicateParentState(boolean duplicate);

    @SuppressWarnings("UnusedDeclaration")
    void setVisible(int visibility);
}
