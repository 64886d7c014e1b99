package unnamed;

/**
 * A reusable row model: texts and visibilities are set per position, then build() returns the bound view.
 */
public interface ResultItemViewModel {
	/**
	 * Call before setting a new position's values, so nothing carries over from the previous row.
	 */
	void reset();

	void setTitle(String title);

	void showTitle();

	void hideTitle();

	void setSubtitle(String subtitle);

	void showSubtitle();

	void hideSubtitle();

	void setDescription(String description);

	void showDescription();

	void setHint(String hint);

	void setItem(Object item);

	ViewAccessor build();
}
