/*
 * A plain event holder whose create fills category, action and label and derives the name. It
 * leaves params and value unset, so getValue returns null for such events.
 */
package unnamed;

import java.util.Map;

/**
 * One analytics event: a name with parameters, or a category, action and label.
 */
public class AnalyticsEvent {
    public String name;
    public Map<String, String> params;
    private String category;
    private String action;
    private String label;
    private Long value;

    public static AnalyticsEvent create(String category, String action, String label) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.category = category;
        event.action = action;
        event.label = label;
        // For example, "search" and "submit" give "search/submit"; a null part appears as the text
        // "null".
        event.name = category + "/" + action;
        return event;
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

    public final Long getValue() {
        return value;
    }
}
