/*
 * Holds the shared log tag, built from "travelsearch" and this class.
 */
package unnamed;

import com.solvito.util.Logs;

public class LogTags {
	public static String TAG = Logs.buildTag("travelsearch", LogTags.class);
}
