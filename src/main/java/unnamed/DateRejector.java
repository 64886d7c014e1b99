/*
 * Predicate deciding whether a parser must refuse a flexible date.
 */
package unnamed;

import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public interface DateRejector {
	boolean rejects(FlexibleDateSkyscanner date);
}
