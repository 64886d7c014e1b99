package unnamed;

/**
 * Reads configuration values by key as booleans, strings or integers.
 */
public interface ConfigReader {

    boolean getBoolean(String uiHintConfig);

    String getString(String key);

    int getInt(String key);
}
