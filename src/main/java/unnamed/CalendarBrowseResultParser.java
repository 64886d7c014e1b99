/*
 * Each parse call builds a fresh CalendarBrowseSearchResult, fills its metadata, then adds quotes.
 * monthsQuotes lives on the parser, so each call appends its quotes to those of earlier calls and
 * the result receives all of them. Parsing months one after another therefore makes the latest
 * result hold every month so far.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.brasaro.android.api.model.destinations.AbstractBrowseQuote;
import net.brasaro.android.api.searchresults.CalendarBrowseSearchResult;
import org.codehaus.jackson.JsonNode;

/**
 * Parser for calendar browse results: the quotes of each month pair parsed so far laid on a
 * calendar of maxDayOffset days from today (the task keeps one parser for all its months).
 */
public final class CalendarBrowseResultParser extends BaseResultParser<CalendarBrowseSearchResult> {

    private final Date today;
    private final int maxDayOffset;
    private final boolean directOnly;
    /**
     * Grows across parse calls and is not cleared in this class; a new parser starts the
     * accumulation over.
     */
    private final List<AbstractBrowseQuote> monthsQuotes = new ArrayList<AbstractBrowseQuote>();

    public CalendarBrowseResultParser(Date today, int maxDayOffset, boolean directOnly) {
        this.today = today;
        this.maxDayOffset = maxDayOffset;
        this.directOnly = directOnly;
    }

    @Override
    public final CalendarBrowseSearchResult parse(JsonNode root) throws IOException {
        CalendarBrowseSearchResult result = new CalendarBrowseSearchResult(today, maxDayOffset, directOnly);
        // Metadata first, so parseQuote can resolve this response's agent and carrier ids.
        parseMetadata(root, result.getMetadata());
        parseSearchDetails(root, result.getMetadata());
        JsonNode quotes = root.get("Quotes");
        if (quotes != null) {
            Iterator<JsonNode> quoteIter = quotes.getElements();
            // A cancel stops reading new quotes, but the quotes gathered so far are still added to
            // the calendar and returned.
            while (quoteIter.hasNext() && !cancelled) {
                AbstractBrowseQuote quote = parseQuote(quoteIter.next(), result.getMetadata().getAgents(), result.getMetadata().getCarriers());
                if (quote != null) {
                    monthsQuotes.add(quote);
                }
            }
        }
        for (AbstractBrowseQuote quote : monthsQuotes) {
            result.addQuote(quote);
        }
        return result;
    }
}
