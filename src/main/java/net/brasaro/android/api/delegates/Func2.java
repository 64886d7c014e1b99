package net.brasaro.android.api.delegates;

/**
 * Represents a function with two parameters.
 * 
 * <P1> indicates the first parameter that is required by the lambda
 * <P2> indicates the second parameter that is required by the lambda
 * <R> indicates the return type for the lambda invocation.
 */
public interface Func2<P1, P2, R> {
	/**
	 * Function that maps arguments of types P1 and P2 to a result of type R.
	 */
	public R call(P1 arg1, P2 arg2);
}
