package unnamed;

/**
 * Binds one booking item to the TV booking screen and keeps it across recreation.
 */
public interface TvBookingPresenter {
	/**
	 * state may be null on a first start; saveState writes what restoreState reads.
	 */
	void restoreState(BundleAccessor state);

	void saveState(BundleAccessor state);

	void onViewsLoaded();
}
