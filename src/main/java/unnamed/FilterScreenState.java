package unnamed;

/**
 * Gives the summary of the remembered filter settings.
 */
public interface FilterScreenState {
    String getFilterSummary();
}
