/*
 * Static holder for one global Provider of LocaleInfo configuration; getProvider returns null
 * until setProvider is called.
 */
package unnamed;

public final class ProviderHolder {
    private static Provider provider;

    public interface Provider {
        LocaleInfo getConfig();
    }

    public static Provider getProvider() {
        return provider;
    }

    public static void setProvider(Provider p) {
        provider = p;
    }
}
