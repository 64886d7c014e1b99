/*
 * Rejects a date only when it does not include the reference window from createNow and
 * precedesWindow reports it before that reference. A null date is never rejected, and the local
 * named valid holds the rejection result.
 */
package unnamed;

import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class ReferenceDateRejector implements DateRejector {
	private final FlexibleDateFactory referenceSource;

	public ReferenceDateRejector(FlexibleDateFactory referenceSource) {
		this.referenceSource = referenceSource;
	}

	@Override
	public final boolean rejects(FlexibleDateSkyscanner date) {
		boolean valid = false;
		final FlexibleDateSkyscanner reference = referenceSource.createNow();
		if (date != null) {
			if (!date.includesWindow(reference)) {
				valid = date.precedesWindow(reference);
			}
		}
		return valid;
	}
}
