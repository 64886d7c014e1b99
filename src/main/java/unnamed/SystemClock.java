package unnamed;

/**
 * Supplies the browse API version label used in browse URLs.
 */
public final class SystemClock implements Labeled
{
    public final String getLabel()
    {
        // A fixed label, placed into browse URLs as the API version.
        return "v1.0";
    }
}
