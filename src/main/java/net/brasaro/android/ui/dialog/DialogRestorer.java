package net.brasaro.android.ui.dialog;

import android.support.v4.app.FragmentManager;

import java.util.Map;

import com.solvito.util.Logs;

import unnamed.EmptyLifecycleListener;

/**
 * On onLoadViews, pushes the current configuration and actions back onto any dialog fragments that are
 * still showing.
 */
public class DialogRestorer extends EmptyLifecycleListener {

    private static final String logTag = Logs.buildTag("skyscanner", DialogRestorer.class);

    private final Map<Object, DialogConfig> dialogs;
    private final FragmentManager fragmentManager;
    private final DialogProvider resolver;

    public DialogRestorer(final FragmentManager fragmentManager,
            final Map<Object, DialogConfig> dialogs,
            final DialogProvider resolver) {
        this.fragmentManager = fragmentManager;
        this.dialogs = dialogs;
        this.resolver = resolver;
    }

    @Override
    public final void onLoadViews() {
        // Fragments are found by each config's tag, as the presenter added them. Configs with no
        // fragment showing are skipped.
        for (final Object key : this.dialogs.keySet()) {
            final DialogConfig d = this.dialogs.get(key);
            ConfigurableDialogFragment f = (ConfigurableDialogFragment) fragmentManager.findFragmentByTag(d.payload);
            if (f != null) {
                new StringBuilder("found dialogId: ").append(d.payload);
                // Actions are looked up by the same key as the map entry, giving the message its
                // current items.
                DialogActions source = resolver.provide(key);
                f.setTitle(d.titleRes);
                f.setMessage(d.messageRes, source.items);
                f.setPositiveTitle(d.positiveRes);
                f.setNegativeTitle(d.negativeRes);
                f.setType(d.type);
                f.setDialogId(d.payload);
            }
        }
    }

}
