/*
 * Sorts a response by status code: codes 400 to 599 go to a RetryPolicy, and all others go to an
 * inline handler that throws ServerRequestException with a reason parsed from the payload.
 */
package net.brasaro.android.api.executors;

import java.io.IOException;

import net.brasaro.android.api.exception.ServerRequestException;

import unnamed.ApiErrorParser;

public final class StatusCodeHandler implements CancellableResponseHandler {
    private final RetryPolicy fallbackHandler = new RetryPolicy(3, ServerRequestException.Reason.ApplicationDefaultError,
                                                                "default server error being applied");
    private final ErrorResponseHandler defaultHandler = new ErrorResponseHandler() {
      
      @Override
      public final void handle(int statusCode, byte[] errorPayload, SearchTask2 responseHandler)
      throws ServerRequestException, IOException {
        ServerRequestException.Reason reason = ApiErrorParser.parseReason(errorPayload);
        // A null reason means ApiErrorParser recognized no reason in the payload, so the generic
        // InternalServerError reason is used instead; both branches keep the status code.
        if(reason != null){
          throw new ServerRequestException("Server request failed with status code " + statusCode, reason, statusCode);
        }else
          throw new ServerRequestException("Internal Server Error", ServerRequestException.Reason.InternalServerError, statusCode);
      }
    };
    
    @Override
    public final void handle(int statusCode, byte[] errorPayload, SearchTask2 responseHandler)
        throws ServerRequestException, IOException {
      // The range includes 400 but excludes 600: 404 and 503 go to fallbackHandler, while 399 and
      // 600 go to defaultHandler.
      if (statusCode >= 400 && statusCode < 600){
        fallbackHandler.handle(statusCode, errorPayload, responseHandler);
      } else {
        defaultHandler.handle(statusCode, errorPayload, responseHandler);
      }
    }

    @Override
    public final void cancel() {
      fallbackHandler.cancel();
    }
  }
