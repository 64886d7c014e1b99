/*
 * Contract with a string filter test and a method that receives strings.
 */
package net.brasaro.android;

public interface StringCallback
{
	boolean shouldHandle(String s);

	void notifyString(String s);
}
