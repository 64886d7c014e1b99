package net.brasaro.android.api.delegates;

/**
 * Represents a void return value action with 3 input parameters.
 * 
 * @param <A>
 *            type for the first parameter.
 * @param <B>
 *            type for the second parameter.
 * @param <C>
 *            type for the third parameter.
 */
public interface Action3<A, B, C> {

	/**
	 * Performs the action.
	 * @param arg1 value for the first parameter.
	 * @param arg2 value for the second parameter.
	 * @param arg3 value for the third parameter.
	 */
	void call(A arg1, B arg2, C arg3);
}
