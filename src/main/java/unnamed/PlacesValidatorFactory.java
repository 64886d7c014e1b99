/*
 * Returns a new DefaultPlacesValidator on each call, keeping that package-private class hidden.
 */
package unnamed;

public final class PlacesValidatorFactory {
    public static PlacesValidator createPlacesValidator() {
        return new DefaultPlacesValidator();
    }
}
