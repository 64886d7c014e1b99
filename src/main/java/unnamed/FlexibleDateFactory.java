/*
 * Abstracts creating flexible dates from a timestamp or the current time.
 */
package unnamed;

import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public interface FlexibleDateFactory {
    FlexibleDateSkyscanner create(long time);

    FlexibleDateSkyscanner createNow();
}
