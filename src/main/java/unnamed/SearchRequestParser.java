/*
 * Turns case-insensitive query parameters into a search plus any parse errors.
 */
package unnamed;

public interface SearchRequestParser {
	ParsedSearch parse(QueryParams params);
}
