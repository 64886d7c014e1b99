/*
 * Shows the DialogHost's progress dialog only when the StoreRules report store URLs in use and the
 * predicate also returns true.
 */
package unnamed;

import net.brasaro.android.api.delegates.Func0;

public final class ConditionalActionRunner {
    private final DialogHost action;
    private final StoreRules condition;
    private final Func0<Boolean> predicate;

    public ConditionalActionRunner(DialogHost action, StoreRules condition, Func0<Boolean> predicate) {
        this.action = action;
        this.condition = condition;
        this.predicate = predicate;
    }

	public final void run() {
		// The && short-circuits, so the predicate is called only after usesStoreUrls returns true.
		if(condition.usesStoreUrls() && predicate.call())
		{
			action.showProgressDialog();
		}
	}
}
