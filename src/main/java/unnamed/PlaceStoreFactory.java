/*
 * Gives each caller a new, empty in-memory place store.
 */
package unnamed;

public final class PlaceStoreFactory
{

    public static PlaceStore create()
    {
        return new InMemoryPlaceStore();
    }

}
