/*
 * Shows and dismisses registered dialogs through a support FragmentManager. show asks the provider
 * for actions, then either adds a new ConfigurableDialogFragment configured from the registry
 * entry or shows again the fragment already present under the config's payload tag. Both show and
 * dismiss do nothing while the gate reports not dismissable. The dialogs map remembers the
 * fragment returned for each key so dismiss can close it.
 */
package net.brasaro.android.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

final class FragmentDialogPresenter implements DialogPresenter {

    FragmentDialogPresenter(
            final FragmentManager manager,
            final Map<Object, DialogConfig> registry,
            final DialogProvider provider,
            final DialogFragmentFactory factory,
            final Dismissable gate) {
        this.manager = manager;
        this.options = registry;
        this.provider = provider;
        this.factory = factory;
        this.gate = gate;
    }

    @Override
    public final void show(final Object type) {
        final DialogActions actions = provider.provide(type);
        final DialogFragment fragment = createDialog(type, actions);
        dialogs.put(type, fragment);
    }

    @Override
    public final void dismiss(final Object type) {
        if (!gate.isDismissable()) {
            return;
        }
        final DialogConfig config = options.get(type);
        if (config != null) {
            final FragmentManager manager = this.manager;
            final Fragment fragment = manager.findFragmentByTag(config.payload);
            if (fragment != null) {
                final FragmentManager manager1 = this.manager;
                FragmentTransaction ft = manager1.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
            final DialogFragment frag = dialogs.remove(type);
            if (frag != null) {
                frag.dismiss();
            }
        }
    }

    /**
     * The key must have a registered config; only IllegalStateException from the fragment manager
     * is caught. Config fields equal to -1 are left unset on the new fragment, and the actions'
     * items become its message format arguments.
     */
    private DialogFragment createDialog(final Object type, final DialogActions actions) {
        if (!gate.isDismissable()) {
            return null;
        }
        final Fragment f;
        final ConfigurableDialogFragment existing;
        try {
            final DialogConfig config = options.get(type);
            f = manager.findFragmentByTag(config.payload);
            if (f == null) {
                final ConfigurableDialogFragment dialog = factory.create();
                dialog.setDialogId(config.payload);
                dialog.setMessage(config.messageRes, actions.items);
                dialog.setType(config.type);

                if (config.titleRes != -1) {
                    dialog.setTitle(config.titleRes);
                }
                if (config.positiveRes != -1) {
                    dialog.setPositiveTitle(config.positiveRes);
                }
                if (config.negativeRes != -1) {
                    dialog.setNegativeTitle(config.negativeRes);
                }
                final FragmentManager manager1 = manager;
                final FragmentTransaction ft = manager1.beginTransaction();
                final String tag = config.payload;
                ft.add(dialog, tag);
                ft.show(dialog);
                // Committing while allowing state loss lets the dialog be added even after the
                // activity saved its state.
                ft.commitAllowingStateLoss();

                return dialog;
            }
            // A fragment found under the tag is assumed to be a ConfigurableDialogFragment and is
            // shown again instead of creating a duplicate.
            existing = (ConfigurableDialogFragment)f;
        } catch (final IllegalStateException ex) {
            return null;
        }
        try {
            final FragmentTransaction ft = manager.beginTransaction();
            ft.show(f);
            ft.commitAllowingStateLoss();
        } catch (final IllegalStateException ex) {
            // The fragment manager no longer allows the transaction; the dialog is simply not shown again.
        }
        return existing;
    }

    /**
     * Key to the fragment last returned by createDialog, read and cleared by dismiss.
     */
    private final Map<Object, DialogFragment> dialogs = new HashMap<>();
    private final Map<Object, DialogConfig> options;
    private final Dismissable gate;
    private final DialogProvider provider;
    private final DialogFragmentFactory factory;
    private final FragmentManager manager;
}
