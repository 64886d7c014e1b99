/*
 * Creates a fresh handler. The registry stores factories like this rather than handlers.
 */
package unnamed;

public interface DeeplinkHandlerFactory {
    DeeplinkHandler createHandler();
}
