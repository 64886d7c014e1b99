package com.solvito.android.kksqlite;

import java.nio.charset.Charset;

final class SqlEscaper {

	private final String quote = "'";
	private final Charset charset = Charset.forName("utf-8");
	
	/**
	 * Returns the input string with all single quotes doubled, with a copy in the target charset.
	 * @param input the string to escape
	 * @return an escaped string
	 */
	final String escape(final String input){
		// Double any quotes
		final String simple = input.replace(quote, quote + quote);
		// getBytes() uses the platform charset while decoding uses UTF-8. The two agree on
		// Android, where the default is UTF-8.
		final byte[] bytes = simple.getBytes();
		return new String(bytes, 0, bytes.length, charset);
		
	}

}
