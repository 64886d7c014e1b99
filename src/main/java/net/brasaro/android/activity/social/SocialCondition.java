/*
 * A single yes-or-no test that callers can run on demand.
 */
package net.brasaro.android.activity.social;

public interface SocialCondition {
	public boolean check();
}
