package net.brasaro.android.api.delegates;

/**
 * Represents a void return value action with two input parameters of type R and T.
 */
public interface Action2<R, T> {
  /**
   * Callback that takes two arguments and returns nothing.
   */
  public void call(R arg1, T arg2);
}
