package unnamed;

/**
 * Looks up the app's texts by resource id.
 */
public interface ResourceResolver {
    /**
     * resId is an Android string resource id.
     */
    String getText(int resId);
}
