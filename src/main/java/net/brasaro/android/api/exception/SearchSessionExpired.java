package net.brasaro.android.api.exception;

import java.io.IOException;

/**
 * Thrown when a search session has expired.
 */
public class SearchSessionExpired extends IOException {

  /** The time the search was cached. */
  public final long searchCachedAt;

  /**
   * Initializes a new instance of the SearchSessionExpired class.
   * 
   * @param genericResponseMessage Generic response message.
   * @param innerException The inner exception.
   * @param searchCachedAt Search cached at.
   */
  public SearchSessionExpired(String genericResponseMessage, Throwable innerException, long searchCachedAt) {
    // The innerException argument is not kept as the cause, so only the message and the
    // searchCachedAt time are carried.
    super(genericResponseMessage, null);
    this.searchCachedAt = searchCachedAt;
  }
}
