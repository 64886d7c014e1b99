/*
 * Combines a live enabled flag with the paid state of the settings.
 */
package unnamed;

import net.brasaro.android.api.delegates.Func0;

public final class GatedCheck {

    private final AppSettings gate;
    private final boolean negated;
    private final Func0<Boolean> enabledSupplier;

    public GatedCheck(Func0<Boolean> enabledSupplier, AppSettings gate, boolean negated) {
        this.enabledSupplier = enabledSupplier;
        this.gate = gate;
        this.negated = negated;
    }

    public final boolean isAllowed() {
        // The supplier is read on every call. The check allows only when it yields true and the
        // gate is not both paid and negated; for example, paid with negated true gives false.
        if (!enabledSupplier.call()) {
            return false;
        } else if (gate.isPaid() && negated) {
            return false;
        }

        return true;
    }
}
