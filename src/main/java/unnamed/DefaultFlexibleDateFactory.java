/*
 * Builds flexible date objects either from a millisecond timestamp or, for createNow, from a new
 * Date taken at the moment of the call.
 */
package unnamed;

import java.util.Date;

import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class DefaultFlexibleDateFactory implements FlexibleDateFactory {
    @Override
    public FlexibleDateSkyscanner create(long time) {
        return new FlexibleDateSkyscanner(time);
    }

    @Override
    public FlexibleDateSkyscanner createNow() {
        return new FlexibleDateSkyscanner(new Date());
    }
}
