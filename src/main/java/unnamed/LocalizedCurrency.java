package unnamed;

/**
 * The currency used in a locale.
 */
public final class LocalizedCurrency {

    private final String currencyCode;

    /**
     * Package-private, so only code in this package makes these.
     */
    LocalizedCurrency(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public final String getCurrencyCode() {
        return currencyCode;
    }
}
