package unnamed;

import java.util.Map;

/**
 * One analytics hit: a GA-style category, action and label, or a named event with parameters.
 */
public class AnalyticsEvent {

    protected String name;
    protected Map<String, String> params;
    private String category;
    private String action;
    private String label;

    public static AnalyticsEvent create(String category, String action, String label) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.category = category;
        event.action = action;
        event.label = label;
        return event;
    }

    public final String getName() {
        return name;
    }

    public final Map<String, String> getParams() {
        return params;
    }

    public final String getCategory() {
        return category;
    }

    public final String getAction() {
        return action;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * No event carries a numeric value.
     */
    public final Long getValue() {
        return null;
    }
}
