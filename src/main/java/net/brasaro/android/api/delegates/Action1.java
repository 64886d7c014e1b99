package net.brasaro.android.api.delegates;

/**
 * Represents a void return value action with a single input parameter of type R.
 */
public interface Action1<R> {
  /**
   * Callback that takes one argument and returns nothing.
   */
  public void call(R arg);
}
