/*
 * Opens the privacy policy or terms-of-service page. The base URL is chosen once from the locale's
 * two-letter country, and every link ends with the same anchor fragment.
 */
package unnamed;

public final class PolicyLinkOpener {

    private StringCallback urlOpener;
    private String baseUrl;
    private String countryCode = "CN";
    private String anchorFragment = "#yui-main";

    public PolicyLinkOpener(LocaleInfo localeInfo, StringCallback urlOpener) {
        this.urlOpener = urlOpener;
        // Country "CN" picks the China portal base; any other country picks the general one.
        // Either way, the privacy link is the base plus "privacypolicy.aspx#yui-main".
        if (localeInfo.getCountry2().equals(countryCode)) {
            baseUrl = "http://www.cn-portal.example/";
        } else {
            baseUrl = "http://www.travel-portal.example/";
        }
    }

    public void openPrivacyPolicy() {
        urlOpener.onResult(baseUrl + "privacypolicy.aspx" + anchorFragment);
    }

    public void openTermsOfService() {
        urlOpener.onResult(baseUrl + "termsofservice.aspx" + anchorFragment);
    }
}
