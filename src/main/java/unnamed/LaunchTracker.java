package unnamed;

import android.content.Context;

public final class LaunchTracker extends EmptyLifecycleListener {
    private final Context context;

    public LaunchTracker(Context context) {
        this.context = context;
    }

    @Override
    public final void onResume() {
        // Runs on every onResume, passing "Launch" and two empty strings.
        com.AdX.tag.a.a(context, "Launch", "", "");
    }
}
