/*
 * Copies a bundle's extras into an intent, doing nothing when the bundle is null.
 */
package net.brasaro.android.utility;

import android.content.Intent;
import android.os.Bundle;

public final class IntentExtrasCopier {

	public final void copyExtras(Bundle bundle, Intent intent) {
		if (bundle != null) {
			intent.putExtras(bundle);
		}
	}
}
