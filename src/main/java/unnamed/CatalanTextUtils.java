package unnamed;

import java.util.Locale;

/**
 * Utility class for managing formatting appropriate to Catalan.
 * 
 */
public final class CatalanTextUtils {

	/**
	 * For Catalan only, removes the article "de" and its variants from the
	 * provided text.
	 * 
	 * @param text
	 *            text to process.
	 * @param locale
	 *            locale - text is unchanged if not Catalan.
	 * @return either text with the articles removed, or text unchanged.
	 */
	public static String removeCatalanArticles(final String text,
			final Locale locale) {
		// Plain substring removal, so "de " is also removed inside words ending in "de"; the
		// apostrophe forms use the typographic right quote, not ASCII.
		if ("ca".equals(locale.getLanguage())) {
			return text.replace("de ", "").replace("DE ", "").replace("D’", "")
					.replace("d’", "");
		} else {
			return text;
		}
	}
}
