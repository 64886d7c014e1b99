package unnamed;

/**
 * A legacy Facebook entry: the value, the name and the namespace it was stored under.
 */
public final class ConfigEntry {
    public final String value;
    public final String name;
    public final String namespace;

    /**
     * The order is value, name, namespace; name comes second, not first.
     */
    public ConfigEntry(String value, String name, String namespace) {
        this.value = value;
        this.name = name;
        this.namespace = namespace;
    }
}
