/*
 * Creates Intents through the delegate interfaces: call() gives an empty Intent, and call(context,
 * class) gives an explicit Intent aimed at that component class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.delegates.Func2;

public final class IntentFactory implements Func0, Func2<Context, Class<?>, Intent> {
    @Override
    public final Intent call() {
        return new Intent();
    }
	@Override
	public final Intent call(Context t, Class<?> u) {
		return new Intent(t,u);
	}
}
