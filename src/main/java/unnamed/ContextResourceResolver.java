/*
 * Turns a string resource id into its text by asking the context passed to the constructor.
 */
package unnamed;

import android.content.Context;

/**
 * ResourceResolver over a context's resources.
 */
public final class ContextResourceResolver implements ResourceResolver {
    private final Context context;

    public ContextResourceResolver(Context context) {
        this.context = context;
    }

    @Override
    public final String getText(int resId) {
        // Context.getString throws Resources.NotFoundException when the id names no resource.
        return context.getString(resId);
    }
}
