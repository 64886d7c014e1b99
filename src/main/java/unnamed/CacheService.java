package unnamed;

/**
 * Analytics identifiers: a() is the tracking id, b() the market name.
 */
public interface CacheService
{
    String a();

    String b();
}
