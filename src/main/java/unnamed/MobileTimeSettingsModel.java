package unnamed;

/**
 * The filter screen as its tab and clear-all button helpers see it; tabs are named by tag.
 */
public interface MobileTimeSettingsModel {
    /**
     * Tabs are addressed by tag, and the same tag is used for visibility and icon state.
     */
    boolean isTabVisible(String tag);

    void showTab(String tag);

    void hideTab(String tag);

    void enableTabIcon(String tag);

    void disableTabIcon(String tag);

    void enableClearAllButton();

    void disableClearAllButton();

    void makeClearAllButtonFocusable();

    void makeClearAllButtonUnfocusable();

    /**
     * Lets the helpers decide whether the clear-all button is enabled and focusable.
     */
    boolean hasAnyFilter();

    void setFilterChanged();

    boolean isMobileOnlyFilter();

    boolean hasDepartTimeFilter();

    boolean hasReturnTimeFilter();
}
