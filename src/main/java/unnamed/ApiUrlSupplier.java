/*
 * Builds a URL by decoding a fixed prefix and suffix, replacing every "*" in the suffix with
 * another decoded string, and joining the two.
 */
package unnamed;

public final class ApiUrlSupplier implements UrlSupplier {
    private static final StringDecoder decoder = new StringDecoder();
    private static final String prefix = decoder.decode("odnj>>khv<c?op");
    private static final String suffix = decoder.decode("o<h8v?ih=pq");

    @Override
    public final String getUrl() {
        String from = "*";
        String to = decoder.decode("ok:9>m>ho>io");
        String suffixReplaced = suffix.replace(from, to);
        String url = prefix + suffixReplaced;
        return url;
    }
}
