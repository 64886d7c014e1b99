/*
 * Turns a URL string into case-insensitive query parameters.
 */
package unnamed;

public interface QueryParser {
	QueryParams parse(String url);
}
