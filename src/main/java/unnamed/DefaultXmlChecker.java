/*
 * Accepts only non-null text containing "xml version="; null or empty text is rejected.
 */
package unnamed;

final class DefaultXmlChecker implements KeyFilter {

    @Override
    public final boolean accepts(String xml) {
        return xml != null && xml.contains("xml version=");
    }
}
