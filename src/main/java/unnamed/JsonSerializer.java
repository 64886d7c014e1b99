/*
 * Converts objects to and from JSON text using a target class.
 */
package unnamed;

public interface JsonSerializer {
	<T> T fromJson(String json, Class<T> type);

	<T> String toJson(T activityStack);
}
