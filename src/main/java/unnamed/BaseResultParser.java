/*
 * Turns a response body into a typed search result. parse(byte[]) decodes UTF-8 text into a
 * Jackson tree and hands it to the subclass's parse(JsonNode), which calls the protected helpers.
 * parseMetadata fills the agents and carriers that parseQuote later looks ids up in, so metadata
 * must be read before quotes. A cancel flag set from another thread stops the agent, carrier and
 * subclass loops early.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.brasaro.android.api.JsonUtils;
import net.brasaro.android.api.exception.JsonParsingFailureException;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.destinations.AbstractBrowseQuote;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner.FlexibleWindow;
import net.brasaro.android.api.model.destinations.OneWayBrowseQuote;
import net.brasaro.android.api.model.destinations.ReturnBrowseQuote;
import net.brasaro.android.api.model.routedate.Agent;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.api.searchresults.SearchResultMetadata;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Reads a response body into a JSON tree and hands it to the subclass, with the helpers the
 * search responses share: agents and carriers, dates, carrier lists and browse quotes.
 * Dates are UTC, "yyyy-MM-dd'T'HH:mm:ss", or "yyyy-MM-dd" / "yyyy-MM" for browse quotes.
 */
public abstract class BaseResultParser<T extends SearchResult> {

    /**
     * Shared by every parser and only used for readTree, never reconfigured after creation.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Volatile so a cancel from another thread is seen by the loops without locking;
     * setCancelled(false) lets the same parser run again.
     */
    protected volatile boolean cancelled = false;

    public abstract T parse(JsonNode root) throws IOException;

    public T parse(byte[] data) throws IOException, JsonParsingFailureException {
        JsonNode root;
        try {
            // Jackson syntax errors become JsonParsingFailureException, while other IOExceptions
            // pass through unchanged.
            root = mapper.readTree(new String(data, "UTF-8"));
        } catch (JsonProcessingException e) {
            throw new JsonParsingFailureException(e);
        }
        // A null tree is reported as an empty response rather than reaching the subclass.
        if (root == null) {
            throw new JsonParsingFailureException(new IOException("Empty response"));
        }
        return parse(root);
    }

    public void cancel() {
        cancelled = true;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Agents[]{Id,Name,BookingNumber,IsMonetized,IsCarrier,IsPremiumRateBookingNumber,
     * OptimisedForMobile,IsFacilitatedBooking} and Carriers[]{Id,Name,DisplayCode,IsMonetized}.
     */
    protected void parseMetadata(JsonNode root, SearchResultMetadata metadata) {
        JsonNode agents = root.get("Agents");
        if (agents != null) {
            // Checked before each element, so a cancel stops after the current agent and leaves
            // the metadata partly filled; the carrier loop below then stops at once.
            for (Iterator<JsonNode> it = agents.getElements(); it.hasNext() && !cancelled; ) {
                JsonNode a = it.next();
                metadata.addAgent(new Agent(JsonUtils.getString(a, "Id"), JsonUtils.getString(a, "Name"),
                        JsonUtils.getString(a, "BookingNumber"), JsonUtils.getBoolean(a, "IsMonetized"),
                        JsonUtils.getBoolean(a, "IsCarrier"), JsonUtils.getBoolean(a, "IsPremiumRateBookingNumber"),
                        JsonUtils.getBoolean(a, "OptimisedForMobile"), JsonUtils.getBoolean(a, "IsFacilitatedBooking")));
            }
        }
        JsonNode carriers = root.get("Carriers");
        if (carriers != null) {
            for (Iterator<JsonNode> it = carriers.getElements(); it.hasNext() && !cancelled; ) {
                JsonNode c = it.next();
                metadata.addCarrier(new Carrier(JsonUtils.getString(c, "Id"), JsonUtils.getString(c, "Name"),
                        JsonUtils.getString(c, "DisplayCode"), JsonUtils.getBoolean(c, "IsMonetized")));
            }
        }
    }

    /**
     * The session key and the website deep link, where the response has them and the metadata
     * does not yet.
     */
    protected void parseSearchDetails(JsonNode root, SearchResultMetadata metadata) {
        String sessionKey = JsonUtils.getString(root, "SessionKey");
        // Fills only an empty slot. The first response that brings a session key or link keeps it,
        // and later responses with other values do not overwrite it.
        if (sessionKey != null && metadata.getSessionId() == null) {
            metadata.setSessionId(sessionKey);
        }
        String deepLinkUrl = JsonUtils.getString(root, "WebsiteDeeplinkUrl");
        if (deepLinkUrl != null && metadata.getDeepLinkUrl() == null) {
            metadata.setDeepLinkUrl(deepLinkUrl);
        }
    }

    /**
     * Null when the field is missing or not a date.
     */
    protected Date parseDate(JsonNode node, String fieldName) {
        String text = JsonUtils.getString(node, fieldName);
        if (text == null) {
            return null;
        }
        // Chosen by length: over 10 chars takes the full timestamp pattern, 8 to 10 chars the day
        // pattern, and 7 or fewer the month pattern.
        String pattern = text.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : text.length() > 7 ? "yyyy-MM-dd" : "yyyy-MM";
        // A new format per call because SimpleDateFormat keeps state between calls. Locale.US and
        // UTC make the result independent of the device's locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // A text that does not fit the pattern gives null instead of an exception.
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The known carriers whose ids the array field lists, in order; unknown ids are left out.
     */
    protected List<Carrier> parseCarriers(JsonNode node, String fieldName, Map<String, Carrier> carriers) {
        List<Carrier> list = new ArrayList<Carrier>();
        JsonNode ids = node.get(fieldName);
        if (ids != null) {
            for (Iterator<JsonNode> it = ids.getElements(); it.hasNext(); ) {
                // Each element's text is the id. Ids missing from the map are dropped, including
                // those whose carrier was skipped after a cancel.
                Carrier carrier = carriers.get(it.next().asText());
                if (carrier != null) {
                    list.add(carrier);
                }
            }
        }
        return list;
    }

    /**
     * A browse quote {Price,Direct,OutboundLeg,InboundLeg}, each leg {OriginId,DestinationId
     * (place node codes),DepartureDate,ArrivalDate,CarrierIds[],AgentIds[]}. With both legs it is a
     * return quote, with one a one-way quote of that direction; null without legs or places.
     */
    protected AbstractBrowseQuote parseQuote(JsonNode quote, Map<String, Agent> agents, Map<String, Carrier> carriers) {
        JsonNode out = quote.get("OutboundLeg");
        JsonNode in = quote.get("InboundLeg");
        double price = JsonUtils.getDouble(quote, "Price");
        AbstractBrowseQuote result;
        // With both legs, all four places must resolve; one unknown place drops the whole quote.
        if (out != null && in != null) {
            Place outFrom = Place.findByName(JsonUtils.getString(out, "OriginId"));
            Place outTo = Place.findByName(JsonUtils.getString(out, "DestinationId"));
            Place inFrom = Place.findByName(JsonUtils.getString(in, "OriginId"));
            Place inTo = Place.findByName(JsonUtils.getString(in, "DestinationId"));
            if (outFrom == null || outTo == null || inFrom == null || inTo == null) {
                return null;
            }
            result = new ReturnBrowseQuote(price, outFrom, outTo, flexibleDate(out, "DepartureDate"),
                    flexibleDate(out, "ArrivalDate"), parseCarriers(out, "CarrierIds", carriers), parseAgents(out, agents),
                    inFrom, inTo, flexibleDate(in, "DepartureDate"), flexibleDate(in, "ArrivalDate"),
                    parseCarriers(in, "CarrierIds", carriers), parseAgents(in, agents));
        } else if (out != null || in != null) {
            // With a single leg, its presence decides the type: Outbound when OutboundLeg is the
            // one given, Inbound otherwise.
            JsonNode leg = out != null ? out : in;
            Place from = Place.findByName(JsonUtils.getString(leg, "OriginId"));
            Place to = Place.findByName(JsonUtils.getString(leg, "DestinationId"));
            if (from == null || to == null) {
                return null;
            }
            result = new OneWayBrowseQuote(price, from, to, flexibleDate(leg, "DepartureDate"),
                    flexibleDate(leg, "ArrivalDate"), parseCarriers(leg, "CarrierIds", carriers), parseAgents(leg, agents),
                    out != null ? AbstractBrowseQuote.Type.Outbound : AbstractBrowseQuote.Type.Inbound);
        } else {
            return null;
        }
        // Set after construction, on the shared base type, for both quote kinds.
        result.setDirect(JsonUtils.getBoolean(quote, "Direct"));
        return result;
    }

    private List<Agent> parseAgents(JsonNode leg, Map<String, Agent> agents) {
        List<Agent> list = new ArrayList<Agent>();
        // Agent ids come as a string array, while carrier ids are read node by node; unknown agent
        // ids are skipped.
        String[] ids = JsonUtils.getStringArray(leg, "AgentIds");
        if (ids != null) {
            for (String id : ids) {
                Agent agent = agents.get(id);
                if (agent != null) {
                    list.add(agent);
                }
            }
        }
        return list;
    }

    private FlexibleDateSkyscanner flexibleDate(JsonNode leg, String fieldName) {
        String text = JsonUtils.getString(leg, fieldName);
        // The raw text is read beside the parsed date, and a non-null date implies non-null text.
        // A 7-char text is month-only and gets a month window; any other parsed text gets a day
        // window.
        Date date = parseDate(leg, fieldName);
        if (date == null) {
            return null;
        }
        return new FlexibleDateSkyscanner(date, text.length() == 7 ? FlexibleWindow.WindowMonth : FlexibleWindow.WindowDay);
    }
}
