package net.brasaro.android;

import net.brasaro.social.errors.OrchestrationDownloadError;

/**
 * Receives errors that occur while downloading orchestration data.
 */
public interface OrchestrationErrorListener {
    /**
     * Raised when an error is encountered during download.
     * @param orchestrationError The orchestrationError being handled.
     */
    void onError(OrchestrationDownloadError orchestrationError);
}
