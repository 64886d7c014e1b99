package unnamed;

import java.util.List;
import java.util.Map;

import net.brasaro.social.errors.AuthenticationLoginError;
import net.brasaro.social.errors.OrchestrationDownloadError;

/**
 * Receives the fetched search history with the download and login errors.
 */
public interface HistoryCallback {
    /**
     * Errors and items arrive in one call; check both errors before using the items.
     */
    void onHistory(OrchestrationDownloadError downloadError, AuthenticationLoginError loginError, List<Map<String, Object>> items);
}
