package net.brasaro.android.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part of managed dialogs: the framework's own Activity code, which creates a dialog
 * through onCreateDialog(id, args) and prepares it once created, as a device does (Robolectric's
 * shadow calls onCreateDialog(id) and prepares the dialog before it is created).
 */
@Implements(Activity.class)
public class ActivityHost extends ShadowActivity {

    /**
     * The Activity this shadow belongs to.
     */
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        // @Direct runs Activity's own code instead of this shadow, so the call does not loop back
        // here.
        return reflector(Dialogs.class, activity).showDialog(id, args);
    }

    @Implementation
    @Override
    protected void dismissDialog(int id) {
        // Dismiss and remove take the same path so they see the dialogs recorded by showDialog.
        reflector(Dialogs.class, activity).dismissDialog(id);
    }

    @Implementation
    @Override
    protected void removeDialog(int id) {
        reflector(Dialogs.class, activity).removeDialog(id);
    }

    /** The framework's own managed dialog methods. */
    @ForType(Activity.class)
    interface Dialogs {
        @Direct
        boolean showDialog(int id, Bundle args);

        @Direct
        void dismissDialog(int id);

        @Direct
        void removeDialog(int id);
    }
}
