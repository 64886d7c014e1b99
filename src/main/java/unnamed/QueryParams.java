/*
 * Case-insensitive query parameters: keys are lower-cased on construction and on every lookup, so
 * ODATE and odate reach the same entry. The typed getters use their default only when the key is
 * absent.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class QueryParams {
	private final Map<String, String> params;

	public QueryParams(Map<String, String> params) {
		this.params = new HashMap<String, String>();
		// If two keys differ only in case, the one iterated later wins, and HashMap iteration
		// order decides which that is.
		for (String key : params.keySet()) {
			this.params.put(key.toLowerCase(), params.get(key));
		}
	}

	private String lookup(String key) {
		return params.get(key);
	}

	private boolean containsKey(String key) {
		return params.containsKey(key);
	}

	public final String getValue(String key) {
		return lookup(key.toLowerCase());
	}

	/**
	 * An absent key gives defaultValue. A present but non-numeric value, or a null one, gives
	 * Integer.MIN_VALUE, which callers treat as a parse-failure marker; for example, adult=two
	 * yields MIN_VALUE, not 1.
	 */
	public final int getInt(String key, int defaultValue) {
		int result = defaultValue;
		String keyLc = key.toLowerCase();
		if (containsKey(keyLc)) {
			try {
				result = Integer.parseInt(lookup(keyLc));
			} catch (final NumberFormatException nfe) {
				result = Integer.MIN_VALUE;
			}
		}
		return result;
	}

	/**
	 * A present key yields true only for the text true in any case; any other value, such as yes,
	 * yields false rather than the default.
	 */
	public final boolean getBoolean(String key, boolean defaultValue) {
		final String keyLc = key.toLowerCase();
		final boolean value;
		if (containsKey(keyLc)) {
			value = Boolean.parseBoolean(lookup(keyLc));
		} else {
			value = defaultValue;
		}
		return value;
	}

	public final boolean hasKey(String key) {
		return containsKey(key.toLowerCase());
	}

	/**
	 * Unlike hasKey, this is also false when the key is present but maps to null.
	 */
	public final boolean hasValue(String key) {
		return getValue(key) != null;
	}

	public final boolean isEmpty() {
		return params.isEmpty();
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final QueryParams that = (QueryParams) o;

		return !(params != null ? !params.equals(that.params) : that.params != null);

	}

	@Override
	public final int hashCode() {
		return params != null ? params.hashCode() : 0;
	}
}
