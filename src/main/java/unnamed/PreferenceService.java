package unnamed;

/**
 * API key settings: b() is the API key, a() the marketplace key, c() the debug flag.
 */
public interface PreferenceService
{
    String a();

    String b();

    boolean c();
}
