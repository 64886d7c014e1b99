package unnamed;

import net.brasaro.android.api.model.Selectable;

/**
 * Writes the market name to slot 7 of the sink. It also records and then resets the status cell
 * if the cell is not empty.
 */
public final class FilterStatePersister {
    public interface FilterValueSink {
        void setFilterValue(int index, String value);
    }

    public FilterStatePersister(Selectable filterStatusCell, CacheService analyticsIds,  FilterValueSink sink) {
        sink.setFilterValue(7, analyticsIds.getMarketName());

		if (!filterStatusCell.isEmpty())
		{

			String val = (filterStatusCell.isSelected() ? "on" : "off");
			AppTracker.getInstance().track(AnalyticsEvent.create("Settings", "RememberFiltersCurrentValue", val));

			// Reset happens after tracking, so each non-empty value is reported once.
			filterStatusCell.reset();
		}
    }
}
