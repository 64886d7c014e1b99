/*
 * Holds the static table of dialog configs, keyed by tag, that the tag classes fill in their
 * static initializers. attach wires that table into a presenter for one fragment manager and
 * registers the restorer and gate as listeners.
 */
package net.brasaro.android.ui.dialog;

import android.support.v4.app.FragmentManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.ListenerRegistry;

public final class DialogRegistry {

    /**
     * The restorer and presenter get unmodifiable views of the same map, so configs registered
     * later, when another tag class is initialized, are still visible to them.
     */
    public static DialogPresenter attach(
            final FragmentManager manager,
            final ListenerRegistry listeners,
            final DialogProvider provider) {
        final DismissableDialogFragment gate = new DismissableDialogFragment();
        final DialogFragmentFactory factory = new DialogFragmentFactory() {
            @Override
            public ConfigurableDialogFragment create() {
                return new ConfigurableDialogFragment();
            }
        };
        final DialogRestorer restorer = new DialogRestorer(manager, Collections.unmodifiableMap(registry), provider);
        listeners.addListener(restorer);
        listeners.addListener(gate);
        return new FragmentDialogPresenter(
                manager,
                Collections.unmodifiableMap(registry),
                provider,
                factory,
                gate);
    }

    /**
     * Registering the same key again replaces the earlier config.
     */
    static void register(final Object type, final DialogConfig config) {
        registry.put(type, config);
    }

    private static final Map<Object, DialogConfig> registry = new HashMap<>();
}
