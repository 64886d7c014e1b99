/*
 * Implements StringProvider over Android Resources, looking up strings by resource id.
 */
package unnamed;

import android.content.res.Resources;

public final class ResourceStringProvider implements StringProvider {

    private final Resources resources;

    public ResourceStringProvider(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final String getString(int resourceId) {
        return resources.getString(resourceId);
    }

    @Override
    public final String getFormattedString(int resourceId, Object... args) {
        // Resources.getString with arguments uses the resource text as a format string, so "%1$s
        // items" with the argument 3 gives "3 items".
        return resources.getString(resourceId, args);
    }
}
