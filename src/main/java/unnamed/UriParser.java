/*
 * Parses a string into an Android Uri through the Func1 delegate interface.
 */
package unnamed;

import android.net.Uri;

import net.brasaro.android.api.delegates.Func1;

public final class UriParser implements Func1<String,Uri> {
	@Override
	public final Uri call(String t) {
		return Uri.parse(t);
	}
}
