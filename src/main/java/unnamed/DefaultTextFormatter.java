package unnamed;

import android.content.Context;
import android.text.Html;

import java.util.Date;

public final class DefaultTextFormatter implements TextFormatter {

    private final Context context;

    public DefaultTextFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String formatDate(Date date) {
        return FormatUtils.formatDate(date, context);
    }

    @Override
    public String stripHtml(String text) {
        // Parses the text as HTML and returns only its plain characters, dropping tags and
        // decoding entities.
        return Html.fromHtml(text).toString();
    }
}
