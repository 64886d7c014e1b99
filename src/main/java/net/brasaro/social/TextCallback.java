package net.brasaro.social;

/**
 * Appropriate for cases where a single string result can happen.
 */
interface TextCallback {

	/**
	 * Will be called with a String that represents the result.
	 * 
	 * @param text
	 *            The result text
	 */
	void onText(String text);
}
