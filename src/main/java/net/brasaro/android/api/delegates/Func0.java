package net.brasaro.android.api.delegates;

/**
 * Represents a function with no parameters.
 * 
 * <R> indicates the return type for the lambda invocation.
 */
public interface Func0<R> {
  /**
   * Function with no arguments that returns an R.
   */
  public R call();
}
