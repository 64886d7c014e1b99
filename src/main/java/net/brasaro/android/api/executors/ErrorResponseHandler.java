/*
 * Callback given a response's status code and raw payload; StatusCodeHandler's handler reports
 * failure by throwing ServerRequestException.
 */
package net.brasaro.android.api.executors;

import java.io.IOException;

import net.brasaro.android.api.exception.ServerRequestException;

public interface ErrorResponseHandler {
  
  void handle(int statusCode, byte[] errorPayload, SearchTask2 responseHandler) throws ServerRequestException, IOException;
  
}
