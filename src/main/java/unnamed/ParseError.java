/*
 * Value object for one parse problem. Two errors are equal exactly when their messages are equal,
 * and two null messages also count as equal. toString returns the message unchanged, possibly
 * null.
 */
package unnamed;

public final class ParseError {
	private final String message;

	public ParseError(String message) {
		this.message = message;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final ParseError that = (ParseError) o;

		return !(message != null ? !message.equals(that.message) : that.message != null);

	}

	@Override
	public final int hashCode() {
		return message != null ? message.hashCode() : 0;
	}

	@Override
	public final String toString() {
		return message;
	}
}
