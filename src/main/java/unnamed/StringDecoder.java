package unnamed;

/**
 * Turns the stored form of a hidden string into the form the app uses. The hidden strings stay as
 * they are stored here: this returns its input unchanged.
 */
public final class StringDecoder {

    public final String decode(String stored) {
        // Identity, so callers can pass stored values through with no special case.
        return stored;
    }
}
