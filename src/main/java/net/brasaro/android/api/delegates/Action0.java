package net.brasaro.android.api.delegates;

/**
 * Represents a void return value action with no input parameters.
 */
public interface Action0 {
  /**
   * Callback with no arguments and no return value.
   */
  public void call();
}
