package net.brasaro.android.api.exception;

/**
 * Arbitrary exception that is thrown if we fail to get a successful response from the search
 * server.
 */
public class ServerRequestException extends Exception {

  /**
   * A list of reasons why the request to the server may have failed.
   */
  public enum Reason {
    /**
     * If the reason for the request failure could not be determined. This is usually a used as a catch all if there
     * is a problem in the application.
     */
    Unknown,
    /** An error occured whilst connecting to the server. */
    ConnectionFailed,
    /**
     * A likely corrupt/json response from the server (this could occur in many cases, for example
     * if the wrong host is called because of a redirection or captive portal).
     */
    InvalidServerResponse,
    /** A server error occured which is not a problem with the application. */
    InternalServerError,
    /** The search dates the request was created with are in the past. */
    DatesInPast,
    /** An unsupported version of the application is trying to make a request to the server. */
    ObsoleteApiVersion,
    /** The operation failed because the current session has been expired. */
    NotAuthorized,
    /** The search failed because the json could not be parsed. */
    JsonParsingFailed,
    /**
     * Cookie session expiry, as opposed to SearchSessionExpired.
     */
    SessionExpired,

    /**
     * The search session was expired.
     */
    SearchSessionExpired,
    
    /** An error code in the range 400 - 499 was received. */
    BadRequest,
    
    /** One of the default server errors being applied, as opposed to a bespoke internal server error payload. */
    ApplicationDefaultError
  }

  /**
   * Holds why the request failed and, where known, the HTTP status code.
   */
  private static final long serialVersionUID = 1L;

  private final Reason reason;
  private final int statusCode;

  /**
   * Use this constructor for failures that came from an HTTP status. There is no underlying cause.
   */
  public ServerRequestException(String message, Reason reason, int statusCode) {
    this(message, reason, null, statusCode);
  }

  /**
   * Use this constructor for failures that wrap another exception. The status code is 0, meaning
   * no HTTP status.
   */
  public ServerRequestException(String message, Reason reason, Throwable e) {
    this(message, reason, e, 0);
  }

  private ServerRequestException(String message, Reason reason, Throwable e, int statusCode) {
    super(message, e);
    this.reason = reason;
    this.statusCode = statusCode;
  }

  public final Reason getReason() {
    return this.reason;
  }

  public final int getStatusCode() {
    return this.statusCode;
  }
}
