package net.brasaro.android.api;

/**
 * A response from one of the app's services, naming the source it came from.
 */
public interface ServiceResponse {
    /**
     * The id of the source this response came from.
     */
    String getSourceId();
}
