package unnamed;

import java.io.IOException;
import java.util.Iterator;

import net.brasaro.android.api.model.destinations.AbstractBrowseQuote;
import net.brasaro.android.api.searchresults.MonthBrowseSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import org.codehaus.jackson.JsonNode;

/**
 * Parser for browse results for a whole month: metadata, search details and quotes.
 */
public final class MonthBrowseParser extends BaseResultParser {
    
    /**
     * The result is built once in the constructor, so each parse call adds its quotes to the same
     * result.
     */
    private MonthBrowseSearchResult result;
    
    /**
     * isOutboundResult is passed to the result to mark it as outbound or inbound.
     */
    public MonthBrowseParser(boolean isOutboundResult, boolean directOnly) {
        result = new MonthBrowseSearchResult(isOutboundResult, directOnly);
    }

    @Override
    public final SearchResult parse(JsonNode root) throws IOException {
        parseMetadata(root, result.getMetadata());
        // When cancelled after metadata, the result comes back with metadata only.
        if (!cancelled) {
            parseSearchDetails(root, result.getMetadata());
            
            // Stop reading quotes as soon as parsing is cancelled
            JsonNode quotes = root.get("Quotes");
            if (quotes != null) {

                Iterator<JsonNode> quoteIter = quotes.getElements();
                while (quoteIter.hasNext() && !cancelled) {
                    JsonNode quoteNode = quoteIter.next();

                    AbstractBrowseQuote browseQuote = parseQuote(quoteNode, result.getMetadata().getAgents(), result.getMetadata().getCarriers());

                    // Quotes that parseQuote returns as null are skipped.
                    if (browseQuote != null) {
                        result.addQuote(browseQuote);
                    }
                }
            }
        }        

        return result;
    }

}
