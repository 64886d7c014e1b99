/*
 * DialogProvider that knows one key, given at construction, and returns its actions from a
 * supplier.
 */
package net.brasaro.android.ui.dialog;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.api.delegates.Func0;

public final class MappedDialogProvider implements DialogProvider {

    private final Map<Object, Func0<DialogActions>> providers = new HashMap<>();

    public MappedDialogProvider(
            final Object type,
            final Func0<DialogActions> provider) {
        providers.put(type, provider);
    }

    @Override
    public final DialogActions provide(final Object type) {
        // Keys are matched with equals through the map; the supplier runs on every call, and any
        // other key yields EMPTY.
        return providers.containsKey(type) ? providers.get(type).call() : DialogActions.EMPTY;
    }
}
