/*
 * Drives the flags in a ResultFlagsModel from lifecycle and navigation events. Start loads flags,
 * resume refreshes them when results are missing or still loading and no refresh is pending, and
 * pause clears them once complete results exist.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ResultFlagsController implements ActivityStackCallbacks {
    private final ResultFlagsModel model;

    public ResultFlagsController(ResultFlagsModel model) { this.model = model; }

    @Override
    public void onStart() { model.loadFlags(); }

    @Override
    public void onResume() {
        if (!model.hasResults() || model.isLoading()) {
            if (!model.isPending()) { model.refreshFlags(); }
        }
    }

    @Override
    public void onPause() {
        if (model.hasResults() && model.isComplete()) { model.clearFlags(); }
    }

    @Override
    public boolean onIndexChanged(int index) {
        boolean handled = false;
        Set<Integer> indices = new HashSet<>();
        // Only indices 5 and 6 reset flag state, clear new flags and refresh, in that order; for
        // example, index 5 returns true, while index 4 returns false and changes nothing.
        indices.add(6);
        indices.add(5);
        if (indices.contains(index)) {
            model.resetFlagState();
            model.clearNewFlags();
            model.refreshFlags();
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onWindowChanged(TransitionEvent event) {
        // Only an event with type 1 and status 4 clears new flags and refreshes; every event
        // returns false.
        if (event.getType() == 1 && event.getStatus() == 4) {
            model.clearNewFlags();
            model.refreshFlags();
        }
        boolean handled = false;
        return handled;
    }
}
