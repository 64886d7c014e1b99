package net.brasaro.android.api.delegates;

/**
 * Represents a function with one parameter.
 * 
 * <P1> indicates the parameter that is required by the lambda
 * <R> indicates the return type for the lambda invocation.
 */
public interface Func1<P1, R> {
  /**
   * Function that maps one argument of type P1 to a result of type R.
   */
  public R call(P1 arg);
}
