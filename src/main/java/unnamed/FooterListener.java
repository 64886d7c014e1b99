package unnamed;

/**
 * Told when the last row of a list is shown.
 */
public interface FooterListener {
    /**
     * No row index is given; only the fact that the end was reached.
     */
    void onFooterReached();
}
