/*
 * Formats dates for display and reduces HTML text to plain text.
 */
package unnamed;

import java.util.Date;

public interface TextFormatter {
    String formatDate(Date date);

    String stripHtml(String text);
}
