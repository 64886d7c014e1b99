/*
 * Turns a Place into display text, with HTML-style tags when requested. getPlaceName picks the
 * base name from the node type; the three public formatting methods all delegate to one private
 * routine with different flags. That routine wraps the name, highlights the query inside it, and
 * appends a suffix that depends on the node type. Resource strings come from the Context held
 * since construction.
 */
package unnamed;

import android.content.Context;

import com.solvito.util.StringUtils;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Place;

/**
 * Formats places as HTML text for display.
 */
public final class DefaultPlaceFormatter implements PlaceFormatter {

    private final Context context;

    public DefaultPlaceFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getPlaceName(Place place) {
        String placeName = null;
        // Node types 11, 12, 14 and 15 use the display name. Type 17 uses only the 'everywhere'
        // resource string, and 18 appends ' - ' and the display name to it. Any other type returns
        // null.
        switch (place.nodeType) {

            case 11:
            case 12:
            case 14:
            case 15:
                placeName = place.getDisplayName();
                break;
            case 17:
                placeName = context.getResources().getString(R.string.destination_everywhere);
                break;
            case 18:
                placeName = context.getResources().getString(R.string.destination_everywhere) + " - "
                        + place.getDisplayName();
                break;

            default: // no-op
        }

        return placeName;
    }

    @Override
    public String getFormattedName(Place place, String queryToHighlight, String colorOverride, boolean isImportant) {
        return format(place, queryToHighlight, colorOverride, isImportant, true, true);
    }

    @Override
    public String getPlainText(Place place) {
        // Plain text still gets the <t> wrapper, because isImportant is true, but no <b> tags, and
        // a normal space rather than &nbsp; comes before the suffix.
        return format(place, null, null, true, false, false);
    }

    @Override
    public String getHighlightedText(Place place) {
        return format(place, null, null, true, true, false);
    }

    private String format(Place place, String queryToHighlight, String colorOverride, boolean isImportant, boolean useTokenHighlighting, boolean highlightCityOnly) {
        if (place == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        if (isImportant) {
            builder.append("<t>");
        }

        // With a blank query the name is used unchanged; otherwise every case-insensitive match of
        // the query inside it is wrapped in a font tag.
        String name = StringUtils.isBlank(queryToHighlight) ? getPlaceName(place)
                : FormatUtils.highlight(context, getPlaceName(place), queryToHighlight, colorOverride);

        if (useTokenHighlighting) {
            builder.append("<b>");
        }
        builder.append(name);
        if (useTokenHighlighting) {
            builder.append("</b>");
        }
        if (isImportant) {
            builder.append("</t>");
        }

        // Only types 11 and 12 get either the any-city label or a suffix. Type 15 gets just the
        // trimmed suffix, and every other type gets nothing after the name.
        if (place.nodeType == 11 || place.nodeType == 12) {
            if (useTokenHighlighting) {
                builder.append("&nbsp;");
            } else {
                builder.append(" ");
            }

            if (place.isCityNode()) {
                // Only getFormattedName sets highlightCityOnly, so only its output shows the
                // any-city label in bold.
                if (useTokenHighlighting && highlightCityOnly) {
                    builder.append("<b>");
                }
                builder.append("(").append(context.getResources().getString(R.string.city_any_label)).append(")");
                if (useTokenHighlighting && highlightCityOnly) {
                    builder.append("</b>");
                }

            } else {
                String suffix = place.getSuffix().trim();
                if (place.nodeType == 11) {
                    String code = place.nodeCode;
                    // The suffix is highlighted only when the node code equals the upper-cased
                    // query exactly, e.g. query "abc" matches code "ABC" but "ab" does not.
                    if (queryToHighlight != null && code.equals(queryToHighlight.toUpperCase())) {
                        suffix = FormatUtils.highlight(context, suffix, code, colorOverride);
                    }
                }

                builder.append(suffix);
            }

        } else if (place.nodeType == 15) {
            if (useTokenHighlighting) {
                builder.append("&nbsp;").append(place.getSuffix().trim());
            } else {
                builder.append(" ").append(place.getSuffix().trim());
            }

        }

        return builder.toString();
    }
}
