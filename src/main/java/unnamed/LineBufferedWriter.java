package unnamed;

import java.io.Writer;

/**
 * A line-buffered writer.
 *
 * Characters sent to this writer are buffered until a newline character
 * is seen, or the writer is flushed or closed, at which point the
 * buffered line is cleared.
 */
public final class LineBufferedWriter extends Writer {

	private StringBuilder buffer = new StringBuilder(128);
	private final String tag;

	public LineBufferedWriter(String tag) {
		this.tag = tag;
	}

	@Override
	public void close() {
		flushLine();
	}

	@Override
	public void flush() {
		flushLine();
	}

	@Override
	public void write(char[] cbuf, int offset, int length) {
		for (int i = 0; i < length; i++) {
			final char c = cbuf[offset + i];
			if (c == '\n') {
				flushLine();
			} else {
				buffer.append(c);
			}
		}
	}

	/**
	 * Calling this on an empty buffer does nothing.
	 */
	private void flushLine() {
		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}
	}
}
