/*
 * Splits the text after the first question mark into pairs on & and halves on =. With no question
 * mark, the whole string is parsed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class UrlQueryParser implements QueryParser {
	@Override
	public final QueryParams parse(String url) {
		final String query = url.substring(url.indexOf("?") + 1, url.length());
		final String[] break1 = query.split("&");
		final Map<String, String> map = new HashMap<String, String>();
		for (final String aBreak1 : break1) {
			final String[] break2 = aBreak1.split("=");
			// A pair with no value, such as flag or key=, is dropped, and a=b=c keeps only b. No
			// URL decoding is done, and a repeated key keeps its last value.
			if (break2.length >= 2) {
				map.put(break2[0], break2[1]);
			}
		}
		return new QueryParams(map);
	}
}
