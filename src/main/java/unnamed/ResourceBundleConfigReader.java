/*
 * Reads config values from a Java ResourceBundle, returning false, an empty string or 0 when a key
 * is absent.
 */
package unnamed;

import java.util.ResourceBundle;

public final class ResourceBundleConfigReader implements ConfigReader {

    private ResourceBundle bundle;

    public ResourceBundleConfigReader(ResourceBundle bundle)
    {
        this.bundle = bundle;
    }

    @Override
    public boolean getBoolean(String key)
    {
        // Boolean.parseBoolean is true only for "true" in any letter case; any other text gives
        // false.
        return bundle.containsKey(key) && Boolean.parseBoolean(bundle.getString(key));
    }

    @Override
    public String getString(String key)
    {
        return bundle.containsKey(key) ? bundle.getString(key) : "";
    }

    @Override
    public int getInt(String key)
    {
        // A value that is present but not numeric makes Integer.parseInt throw
        // NumberFormatException.
        return bundle.containsKey(key) ? Integer.parseInt(bundle.getString(key)) : 0;
    }
}
