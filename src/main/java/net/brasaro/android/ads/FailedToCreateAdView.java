package net.brasaro.android.ads;

/**
 * Thrown when creating a vendor ad view fails.
 */
public class FailedToCreateAdView extends Exception {
    //region Constructor

    public FailedToCreateAdView() {
    }

    /**
     * Keeps the given text as the exception message.
     */
    public FailedToCreateAdView(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Wraps the vendor exception so its cause stays attached.
     */
    public FailedToCreateAdView(Throwable throwable) {
        super(throwable);
    }

    //endregion
}
