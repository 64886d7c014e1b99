package unnamed;

import net.brasaro.android.DialogScheduler;

/**
 * Provides a global instance holder to provide access to the DialogScheduler instance
 * everywhere.
 */
public final class AppInstanceHolder {

	/**
	 * Null until setInstance is called. The field is neither volatile nor synchronized.
	 */
	private static DialogScheduler instance;

	public static void setInstance(DialogScheduler instance)
	{
		AppInstanceHolder.instance = instance;
	}

	public static DialogScheduler getInstance()
	{
		return instance;
	}

}
