package unnamed;

import java.util.Map;

/**
 * Receives the outcome of a provider sign-in: the credentials, a failure message, or a cancel.
 */
public interface LoginCallback {
    /**
     * Success path: the provider's credentials arrive as name-value pairs.
     */
    void handleProviderCallback(Map<String, String> credentials, String identifier);

    void validateFields(String identifier, String errorMessage);

    void onCancel();
}
