package unnamed;

/**
 * The API base URLs and their labels from the configuration ("baseUrls" and "baseUrlLabels",
 * comma separated, production first, then staging), and the user agent of this app version.
 */
public final class VersionStringSource implements StringSource
{
    private final String[] urls;
    private final String[] labels;
    private final String userAgent;

    public VersionStringSource(ConfigReader config, String release)
    {
        // URLs and labels pair by index, so both lists need the same order and count; spaces after
        // commas are kept.
        urls = config.getString("baseUrls").split(",");
        labels = config.getString("baseUrlLabels").split(",");
        // For example, release "4.4" gives "<userAgent> (Linux; Android 4.4)".
        userAgent = config.getString("userAgent") + " (Linux; Android " + release + ")";
    }

    public final String[] getValues()
    {
        return urls;
    }

    public final String getName()
    {
        return "baseUrls";
    }

    public final String[] getUrlLabels()
    {
        return labels;
    }

    public final String getUserAgent()
    {
        return userAgent;
    }
}
