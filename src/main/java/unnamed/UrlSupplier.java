/*
 * Supplies one URL string on each call to getUrl.
 */
package unnamed;

public interface UrlSupplier {
    String getUrl();
}
