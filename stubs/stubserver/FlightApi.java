// Stand-in for the app's flight, account and history servers: flight search, booking details and browse.
package stubserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.Data.Agent;
import stubserver.Data.Carrier;
import stubserver.Data.Place;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * Flights are made from the data by a rule: a carrier flies from and to its hub, or through it
 * when the detour is short; point-to-point carriers fly up to 2000 km. Prices come from the
 * distance, carrier, stops, days ahead, cabin class and passengers, then each agent's factor.
 */
final class FlightApi {

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final long SESSION_MILLIS = 30 * 60 * 1000L;
    private static final Map<String, Double> CABINS = Map.of("economy", 1.0, "premiumeconomy", 1.6, "business", 3.2, "first", 5.0);

    private final StubServer server;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    FlightApi(StubServer server) {
        this.server = server;
    }

    /** A leg; its id holds all it is made of: origin-departure-carrier-via-destination. */
    record Leg(Place from, Place to, LocalDateTime dep, Carrier carrier, Place via) {
        String id() {
            return from.oid() + "-" + dep.format(STAMP) + "-" + carrier.id() + "-" + (via == null ? 0 : via.oid()) + "-" + to.oid();
        }

        static Leg parse(String id) {
            String[] f = id.split("-");
            try {
                Place from = Data.byOid(Long.parseLong(f[0])), to = Data.byOid(Long.parseLong(f[4]));
                Place via = "0".equals(f[3]) ? null : Data.byOid(Long.parseLong(f[3]));
                Carrier carrier = Data.carrier(f[2]);
                if (f.length != 5 || from == null || to == null || carrier == null || via == null && !"0".equals(f[3])) {
                    return null;
                }
                return new Leg(from, to, LocalDateTime.parse(f[1], STAMP), carrier, via);
            } catch (RuntimeException e) {
                return null;
            }
        }

        int stops() {
            return via == null ? 0 : 1;
        }

        double km() {
            return via == null ? Data.km(from, to) : Data.km(from, via) + Data.km(via, to);
        }

        int minutes() {
            return via == null ? hop(from, to) : hop(from, via) + 75 + hop(via, to);
        }

        LocalDateTime arr() {
            return dep.plusMinutes(minutes());
        }
    }

    record Offer(Agent agent, double price) {}

    record Itin(Leg out, Leg in, List<Offer> offers) {
        double price() {
            return offers.get(0).price();
        }

        int minutes() {
            return out.minutes() + (in == null ? 0 : in.minutes());
        }

        boolean direct() {
            return out.via() == null && (in == null || in.via() == null);
        }
    }

    static final class Session {
        String key, cabin;
        Place fromPlace, toPlace;
        List<Place> from, to;
        LocalDate out, in;
        int adults, children, infants, responses;
        Map<String, String> form;
        long touched = System.currentTimeMillis();
        final Map<String, Integer> bookingCalls = new HashMap<>();

        double factor() {
            return CABINS.get(cabin.toLowerCase()) * (adults + 0.75 * children + 0.1 * infants);
        }
    }

    static int hash(Object... parts) {
        return Math.floorMod(Arrays.deepHashCode(parts) * 0x9E3779B1, 1 << 20);
    }

    static int hop(Place a, Place b) {
        return (int) Math.round((30 + Data.km(a, b) / 13.5) / 5) * 5;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** null when the carrier does not fly a to b, a when it flies direct, else its hub. */
    static Place via(Carrier c, Place a, Place b) {
        double d = Data.km(a, b);
        if (c.hub() == null) {
            return d < 2000 ? a : null;
        }
        Place hub = Data.byCode(c.hub());
        if (hub.equals(a) || hub.equals(b)) {
            return d < 14000 ? a : null;
        } else if (Data.cityOf(hub).equals(Data.cityOf(a)) || Data.cityOf(hub).equals(Data.cityOf(b))) {
            return null;
        }
        return Data.km(a, hub) + Data.km(hub, b) < 1.4 * d + 300 ? hub : null;
    }

    static List<Leg> legs(List<Place> from, List<Place> to, LocalDate day) {
        List<Leg> legs = new ArrayList<>();
        for (Place a : from) {
            for (Place b : to) {
                if (Data.cityOf(a).equals(Data.cityOf(b))) {
                    continue;
                }
                for (Carrier c : Data.carriers) {
                    Place via = via(c, a, b);
                    if (via == null) {
                        continue;
                    }
                    // Departure times depend only on the carrier, the two airports and the
                    // weekday, so a route shows the same flights every week, unlike the servers
                    // this imitates, which return real timetables.
                    int h = hash(c.id(), a.oid(), b.oid(), day.getDayOfWeek().getValue());
                    int flights = via == a && Data.km(a, b) < 3000 ? 2 : 1;
                    for (int i = 0; i < flights; i++) {
                        LocalDateTime dep = day.atTime(6 + (h / 7 + i * 8) % 16, (h % 12) * 5);
                        legs.add(new Leg(a, b, dep, c, via == a ? null : via));
                    }
                }
            }
        }
        return legs;
    }

    /** Economy price for one adult. */
    static double legPrice(Leg l) {
        double p = (35 + l.km() * 0.075) * l.carrier().factor() * (l.via() == null ? 1 : 0.85);
        long ahead = ChronoUnit.DAYS.between(LocalDate.now(), l.dep().toLocalDate());
        p *= 1 + Math.max(0, 21 - ahead) * 0.02;
        p *= 0.9 + hash(l.id()) % 25 / 100.0;
        return l.dep().getHour() < 8 || l.dep().getHour() >= 20 ? p * 0.92 : p;
    }

    /** Carrier sites sell their own flights; each travel agent sells three carriers in four. */
    static List<Offer> offers(Leg out, Leg in, double price) {
        List<Offer> offers = new ArrayList<>();
        for (Agent a : Data.agents) {
            boolean sells = a.isCarrier()
                    ? a.carrierId().equals(out.carrier().id()) && (in == null || a.carrierId().equals(in.carrier().id()))
                    : hash(a.id(), out.carrier().id()) % 4 != 0;
            if (sells) {
                offers.add(new Offer(a, round2(price * a.factor() * (1 + hash(a.id(), out.id()) % 5 / 100.0))));
            }
        }
        offers.sort(Comparator.comparingDouble(Offer::price));
        return offers;
    }

    static LocalDate[] window(String iso) {
        LocalDate today = LocalDate.now();
        try {
            if (iso == null) {
                return null;
            } else if ("ANYTIME".equalsIgnoreCase(iso)) {
                return new LocalDate[] {today, today.plusDays(364)};
            } else if (iso.matches("\\d{4}")) {
                int y = Integer.parseInt(iso);
                return new LocalDate[] {LocalDate.of(y, 1, 1), LocalDate.of(y, 12, 31)};
            } else if (iso.matches("\\d{4}-\\d{2}")) {
                YearMonth m = YearMonth.parse(iso);
                return new LocalDate[] {m.atDay(1), m.atEndOfMonth()};
            }
            LocalDate d = LocalDate.parse(iso);
            return new LocalDate[] {d, d};
        } catch (DateTimeException e) {
            return null;
        }
    }

    private static Res error(int status, String message) {
        return StubServer.json(status, StubServer.obj().set("ValidationErrors",
                StubServer.arr().add(StubServer.obj().put("Message", message))));
    }

    private static int intOf(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- routedate: POST starts a session, GET polls it, GET .../booking/{out}[;{in}] details

    Res routeDate(Req r) {
        String[] parts = r.path.substring("/dataservices/routedate/".length()).split("/");
        if (parts.length == 1 && "POST".equals(r.method)) {
            return start(r, parts[0]);
        } else if (parts.length < 2 || !"GET".equals(r.method)) {
            return error(400, "Expected POST /routedate/{version} or GET /routedate/{version}/{session}");
        }
        Session s = sessions.get(parts[1]);
        if (s == null || System.currentTimeMillis() - s.touched > SESSION_MILLIS) {
            sessions.remove(parts[1]);
            return error(404, "Unknown or expired session");
        }
        s.touched = System.currentTimeMillis();
        if (parts.length == 2) {
            return StubServer.json(200, itineraries(s, r.query));
        } else if (parts.length == 4 && "booking".equals(parts[2])) {
            return booking(s, StubServer.decode(parts[3]), r);
        }
        return error(404, "No such path");
    }

    private Res start(Req r, String version) {
        Map<String, String> f = StubServer.params(r.text());
        Session s = new Session();
        s.form = f;
        s.fromPlace = Data.find(f.get("OriginPlace"));
        s.toPlace = Data.find(f.get("DestinationPlace"));
        LocalDate[] outW = window(f.get("OutboundDate"));
        LocalDate[] inW = f.containsKey("InboundDate") ? window(f.get("InboundDate")) : null;
        s.cabin = f.getOrDefault("cabinclass", r.query.getOrDefault("cabinclass", "Economy"));
        s.adults = intOf(f.get("Passengers.Adults"), 1);
        s.children = intOf(f.get("Passengers.Children"), 0);
        s.infants = intOf(f.get("Passengers.Infants"), 0);
        LocalDate today = LocalDate.now();
        if (s.fromPlace == null || s.toPlace == null) {
            return error(400, "Unknown OriginPlace or DestinationPlace");
        } else if (s.fromPlace.equals(s.toPlace)) {
            return error(400, "OriginPlace and DestinationPlace are the same");
        } else if (outW == null || outW[1].isBefore(today) || f.containsKey("InboundDate") && inW == null) {
            return error(400, "Invalid or past OutboundDate/InboundDate");
        } else if (!CABINS.containsKey(s.cabin.toLowerCase())) {
            return error(400, "Unknown cabinclass");
        } else if (s.adults < 1 || s.adults + s.children > 9 || s.infants > s.adults) {
            return error(400, "Invalid passengers");
        }
        s.out = outW[0].isBefore(today) ? today : outW[0];
        if (inW != null) {
            s.in = inW[0].isBefore(s.out) ? s.out : inW[0];
            if (s.in.isAfter(inW[1])) {
                return error(400, "InboundDate is before OutboundDate");
            }
        }
        s.from = Data.airports(s.fromPlace);
        s.to = Data.airports(s.toPlace);
        s.key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(s.key, s);
        return StubServer.json(201, itineraries(s, r.query))
                .header("Location", server.baseUrl() + "/dataservices/routedate/" + version + "/" + s.key);
    }

    private List<Itin> allItineraries(Session s, Set<Agent> done) {
        List<Itin> all = new ArrayList<>();
        Map<String, List<Leg>> inbound = new HashMap<>();
        if (s.in != null) {
            for (Leg l : legs(s.to, s.from, s.in)) {
                inbound.computeIfAbsent(l.carrier().id(), k -> new ArrayList<>()).add(l);
            }
            for (List<Leg> ls : inbound.values()) {
                ls.sort(Comparator.comparingDouble(FlightApi::legPrice));
            }
        }
        for (Leg out : legs(s.from, s.to, s.out)) {
            List<Leg> ins = new ArrayList<>();
            if (s.in == null) {
                ins.add(null);
            } else {
                for (Leg in : inbound.getOrDefault(out.carrier().id(), List.of())) {
                    if (ins.size() < 3 && in.dep().isAfter(out.arr().plusHours(2))) {
                        ins.add(in);
                    }
                }
            }
            for (Leg in : ins) {
                double price = (legPrice(out) + (in == null ? 0 : 0.95 * legPrice(in))) * s.factor();
                List<Offer> offers = new ArrayList<>(offers(out, in, price));
                offers.removeIf(o -> !done.contains(o.agent()));
                if (!offers.isEmpty()) {
                    all.add(new Itin(out, in, offers));
                }
            }
        }
        return all;
    }

    private ObjectNode itineraries(Session s, Map<String, String> q) {
        int round;
        synchronized (s) {
            round = s.responses++;
        }
        boolean mobileOnly = "mobile".equals(q.get("deeplinkwebsitetype"));
        List<Agent> asked = new ArrayList<>();
        Set<Agent> done = new LinkedHashSet<>();
        for (int i = 0; i < Data.agents.size(); i++) {
            Agent a = Data.agents.get(i);
            if (!mobileOnly || a.mobile()) {
                asked.add(a);
                if (i % 3 <= round) {
                    done.add(a);
                }
            }
        }
        List<Itin> all = allItineraries(s, done);
        String base = server.baseUrl();
        ObjectNode root = StubServer.obj();
        root.put("SessionKey", s.key);
        root.put("WebsiteDeeplinkUrl", base + deeplinkPath(s.fromPlace, s.toPlace, s.out, s.in));
        root.set("ImageUrls", StubServer.obj().put("Carriers", base + "/images/carriers/").put("Agents", base + "/images/agents/"));
        ObjectNode query = root.putObject("Query");
        s.form.forEach(query::put);
        metadata(root, base);
        root.set("Stats", stats(all));

        ArrayNode requests = root.putArray("QuoteRequests");
        for (Agent a : asked) {
            requests.addObject().put("Id", "qr" + a.id()).put("AgentId", a.id()).put("HasLiveUpdateInProgress", !done.contains(a));
        }
        List<Itin> page = page(filter(all, q), q);
        ArrayNode quotes = root.putArray("Quotes");
        ArrayNode outLegs = root.putArray("OutboundItineraryLegs");
        ArrayNode inLegs = root.putArray("InboundItineraryLegs");
        ArrayNode itineraries = root.putArray("Itineraries");
        Set<String> legIds = new LinkedHashSet<>();
        String now = LocalDateTime.now().format(TS);
        for (Itin it : page) {
            for (Leg l : Arrays.asList(it.out(), it.in())) {
                if (l != null && legIds.add(l.id())) {
                    legJson(l, (l == it.out() ? outLegs : inLegs).addObject());
                }
            }
            ObjectNode itin = itineraries.addObject().put("OutboundLegId", it.out().id())
                    .put("InboundLegId", it.in() == null ? null : it.in().id());
            ArrayNode options = itin.putArray("PricingOptions");
            for (Offer o : it.offers()) {
                String id = "q" + quotes.size();
                quotes.addObject().put("Id", id).put("QuoteRequestId", "qr" + o.agent().id()).put("RequestDateTime", now).put("Price", o.price());
                options.addObject().put("IsAirlineBased", false).put("AgentId", o.agent().id()).put("IsMultiTicket", it.in() != null && it.out().carrier().hub() == null)
                        .putArray("QuoteIds").add(id);
            }
        }
        return root;
    }

    private static void legJson(Leg l, ObjectNode n) {
        n.put("Id", l.id()).put("OriginStation", String.valueOf(l.from().oid())).put("DestinationStation", String.valueOf(l.to().oid()))
                .put("Mode", "Flight").put("DepartureDateTime", l.dep().format(TS)).put("ArrivalDateTime", l.arr().format(TS))
                .put("Duration", l.minutes()).put("StopsCount", l.stops());
        n.putArray("MarketingCarrierIds").add(l.carrier().id());
    }

    private static void metadata(ObjectNode root, String base) {
        ArrayNode agents = root.putArray("Agents");
        for (Agent a : Data.agents) {
            agents.addObject().put("Id", a.id()).put("Name", a.name()).put("Type", a.isCarrier() ? "Airline" : "TravelAgent")
                    .put("ImageUrl", base + "/images/agents/" + a.id() + ".png").put("BookingNumber", Data.BOOKING_NUMBERS.get(a.id()))
                    .put("IsCarrier", a.isCarrier()).put("IsMonetized", !a.isCarrier()).put("IsPremiumRateBookingNumber", false)
                    .put("OptimisedForMobile", a.mobile()).put("IsFacilitatedBooking", false).put("BookingDeeplinkBase", a.deeplink());
        }
        ArrayNode carriers = root.putArray("Carriers");
        for (Carrier c : Data.carriers) {
            carriers.addObject().put("Id", c.id()).put("Name", c.name()).put("DisplayCode", c.code())
                    .put("ImageUrl", base + "/images/carriers/" + c.id() + ".png").put("IsMonetized", true);
        }
    }

    private static ObjectNode stats(List<Itin> all) {
        ObjectNode stats = StubServer.obj();
        Map<String, Leg> outs = new LinkedHashMap<>(), ins = new LinkedHashMap<>();
        ObjectNode carriers = stats.putObject("CarrierStats");
        Set<String> origins = new LinkedHashSet<>(), destinations = new LinkedHashSet<>();
        for (Itin it : all) {
            outs.put(it.out().id(), it.out());
            if (it.in() != null) {
                ins.put(it.in().id(), it.in());
            }
            origins.add(String.valueOf(it.out().from().oid()));
            destinations.add(String.valueOf(it.out().to().oid()));
            String id = it.in() == null || it.in().carrier().equals(it.out().carrier()) ? it.out().carrier().id() : "MULTI";
            ObjectNode c = carriers.has(id) ? (ObjectNode) carriers.get(id)
                    : carriers.putObject(id).put("DirectCount", 0).put("IndirectCount", 0).put("CheapestPrice", it.price());
            c.put(it.direct() ? "DirectCount" : "IndirectCount", c.get(it.direct() ? "DirectCount" : "IndirectCount").asInt() + 1);
            c.put("CheapestPrice", Math.min(c.get("CheapestPrice").asDouble(), it.price()));
        }
        stats.set("OutboundLegStats", legStats(outs.values()));
        stats.set("InboundLegStats", legStats(ins.values()));
        origins.forEach(stats.putArray("OriginStations")::add);
        destinations.forEach(stats.putArray("DestinationStations")::add);
        return stats;
    }

    private static ObjectNode legStats(Iterable<Leg> legs) {
        int direct = 0, indirect = 0, min = 0, max = 0;
        for (Leg l : legs) {
            if (l.stops() == 0) {
                direct++;
            } else {
                indirect++;
            }
            min = direct + indirect == 1 ? l.minutes() : Math.min(min, l.minutes());
            max = Math.max(max, l.minutes());
        }
        return StubServer.obj().put("DirectCount", direct).put("IndirectCount", indirect).put("MultiTicketCount", 0)
                .put("TotalCount", direct + indirect).put("MinDuration", min).put("MaxDuration", max);
    }

    private static Set<String> list(String value) {
        Set<String> set = new LinkedHashSet<>();
        for (String s : value == null ? new String[0] : value.split(";")) {
            if (!s.isBlank()) {
                set.add(s.trim());
            }
        }
        return set;
    }

    private static boolean inTime(Leg l, String start, String end) {
        int minute = l.dep().getHour() * 60 + l.dep().getMinute();
        return (start == null || minute >= intOf(start.split(":")[0], 0) * 60)
                && (end == null || minute <= intOf(end.split(":")[0], 24) * 60);
    }

    private static List<Itin> filter(List<Itin> all, Map<String, String> q) {
        Set<String> stops = list(q.get("stops")), include = list(q.get("includecarriers")), exclude = list(q.get("excludecarriers"));
        Set<String> origins = list(q.get("originairports")), destinations = list(q.get("destinationairports"));
        int duration = intOf(q.get("duration"), -1);
        List<Itin> result = new ArrayList<>();
        for (Itin it : all) {
            boolean ok = duration < 0 || it.minutes() <= duration;
            for (Leg l : Arrays.asList(it.out(), it.in())) {
                if (l != null) {
                    String s = l.stops() >= 2 ? "2+" : String.valueOf(l.stops());
                    ok &= stops.isEmpty() || stops.contains(s);
                    ok &= include.isEmpty() || include.contains(l.carrier().id());
                    ok &= !exclude.contains(l.carrier().id());
                }
            }
            ok &= origins.isEmpty() || origins.contains(it.out().from().code());
            ok &= destinations.isEmpty() || destinations.contains(it.out().to().code());
            ok &= inTime(it.out(), q.get("outbounddepartstarttime"), q.get("outbounddepartendtime"));
            ok &= it.in() == null || inTime(it.in(), q.get("inbounddepartstarttime"), q.get("inbounddepartendtime"));
            if (ok) {
                result.add(it);
            }
        }
        return result;
    }

    private static List<Itin> page(List<Itin> list, Map<String, String> q) {
        Comparator<Itin> order = switch (q.getOrDefault("sorttype", "price")) {
            case "outbounddeparttime" -> Comparator.comparing(it -> it.out().dep());
            case "outboundarrivetime" -> Comparator.comparing(it -> it.out().arr());
            case "inbounddeparttime" -> Comparator.comparing(it -> it.in() == null ? it.out().dep() : it.in().dep());
            case "inboundarrivetime" -> Comparator.comparing(it -> it.in() == null ? it.out().arr() : it.in().arr());
            case "carrier" -> Comparator.comparing(it -> it.out().carrier().name());
            case "duration" -> Comparator.comparingInt(Itin::minutes);
            default -> Comparator.comparingDouble(Itin::price);
        };
        order = order.thenComparingDouble(Itin::price);
        list.sort("desc".equalsIgnoreCase(q.get("sortorder")) ? order.reversed() : order);
        if ("CheapestCarrier".equals(q.get("ItineraryFilter"))) {
            Map<String, Itin> cheapest = new LinkedHashMap<>();
            for (Itin it : list) {
                cheapest.merge(it.out().carrier().id(), it, (a, b) -> a.price() <= b.price() ? a : b);
            }
            list.retainAll(cheapest.values());
        }
        int size = intOf(q.get("pagesize"), 0), index = Math.max(0, intOf(q.get("pageindex"), 0));
        if (size <= 0) {
            return list;
        }
        int from = Math.min(list.size(), index * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static String deeplinkPath(Place from, Place to, LocalDate out, LocalDate in) {
        return "/transport/flights/" + from.code().toLowerCase() + "/" + to.code().toLowerCase() + "/"
                + out.format(DateTimeFormatter.ofPattern("yyMMdd")) + (in == null ? "" : "/" + in.format(DateTimeFormatter.ofPattern("yyMMdd")));
    }

    private Res booking(Session s, String legIds, Req r) {
        String[] ids = legIds.split(";");
        Leg out = Leg.parse(ids[0]);
        Leg in = ids.length > 1 ? Leg.parse(ids[1]) : null;
        if (out == null || ids.length > 1 && in == null || !s.from.contains(out.from()) || !s.to.contains(out.to())
                || in != null && (!s.to.contains(in.from()) || !s.from.contains(in.to())) || (in == null) != (s.in == null)) {
            return error(400, "Legs do not belong to this session");
        }
        int call;
        synchronized (s) {
            if ("true".equals(r.q("refresh"))) {
                s.bookingCalls.remove(legIds);
            }
            call = s.bookingCalls.merge(legIds, 1, Integer::sum) - 1;
        }
        double price = (legPrice(out) + (in == null ? 0 : 0.95 * legPrice(in))) * s.factor();
        List<Offer> offers = offers(out, in, price);
        ObjectNode root = StubServer.obj();
        String path = deeplinkPath(s.fromPlace, s.toPlace, out.dep().toLocalDate(), in == null ? null : in.dep().toLocalDate());
        root.put("Id", legIds).put("WebsiteDeeplinkUrl", server.baseUrl() + path);
        ArrayNode options = StubServer.arr();
        int pending = 0;
        for (int i = 0; i < offers.size(); i++) {
            Offer o = offers.get(i);
            boolean isPending = call == 0 && i % 2 == 1;
            pending += isPending ? 1 : 0;
            String status = isPending ? "Pending" : "Current";
            ObjectNode option = options.addObject().put("IsAirlineBased", o.agent().isCarrier()).put("Status", status)
                    .put("DeeplinkUrl", path + "?agent=" + o.agent().id());
            ArrayNode items = option.putArray("Items");
            if (in != null && out.carrier().hub() == null) {
                // point-to-point carriers sell one-way fares only: a return is two tickets, one a leg
                double outShare = round2(o.price() * legPrice(out) / (legPrice(out) + 0.95 * legPrice(in)));
                item(items, s, o, status, isPending, outShare, out, null);
                item(items, s, o, status, isPending, round2(o.price() - outShare), null, in);
            } else {
                item(items, s, o, status, isPending, o.price(), out, in);
            }
        }
        root.put("HasFailed", false).put("HasNotAvailable", offers.isEmpty()).put("HasEstimated", false)
                .put("HasCurrent", offers.size() > pending).put("PendingCount", pending);
        root.set("OutboundSegments", segments(out));
        root.set("InboundSegments", in == null ? StubServer.arr() : segments(in));
        root.set("Options", options);
        return StubServer.json(200, root);
    }

    private static void item(ArrayNode items, Session s, Offer o, String status, boolean isPending, double price, Leg out, Leg in) {
        Leg first = out != null ? out : in;
        String link = o.agent().deeplink() + "?from=" + first.from().code() + "&to=" + first.to().code() + "&depart=" + first.dep().format(TS)
                + (out == null || in == null ? "" : "&return=" + in.dep().format(TS)) + "&cabin=" + s.cabin + "&adults=" + s.adults
                + "&children=" + s.children + "&infants=" + s.infants + "&price=" + price;
        items.addObject().put("AgentId", o.agent().id()).put("Status", status)
                .put("Price", isPending ? 0 : price).put("AlternateCurrency", (String) null).put("AlternatePrice", 0)
                .put("MinQuoteDateTime", LocalDateTime.now().minusMinutes(hash(o.agent().id()) % 50).format(TS))
                .put("DeeplinkUrl", link).put("OutboundDepartureDateTime", out == null ? null : out.dep().format(TS))
                .put("InboundDepartureDateTime", in == null ? null : in.dep().format(TS))
                .put("OutboundRoute", out == null ? null : out.from().code() + "-" + out.to().code())
                .put("InboundRoute", in == null ? null : in.from().code() + "-" + in.to().code());
    }

    private static ArrayNode segments(Leg l) {
        ArrayNode segments = StubServer.arr();
        List<Place> stations = l.via() == null ? List.of(l.from(), l.to()) : List.of(l.from(), l.via(), l.to());
        LocalDateTime dep = l.dep();
        for (int i = 0; i + 1 < stations.size(); i++) {
            Place a = stations.get(i), b = stations.get(i + 1);
            int minutes = hop(a, b);
            segments.addObject().put("OriginStation", String.valueOf(a.oid())).put("DestinationStation", String.valueOf(b.oid()))
                    .put("Duration", minutes).put("MarketingCarrier", l.carrier().id())
                    .put("FlightNumber", String.valueOf(100 + hash(l.carrier().id(), a.oid(), b.oid()) % 900))
                    .put("DepartureDateTime", dep.format(TS)).put("ArrivalDateTime", dep.plusMinutes(minutes).format(TS));
            dep = dep.plusMinutes(minutes + 75);
        }
        return segments;
    }

    // ---- browse: /dataservices/browse/{label}/{country}/{market}/{language}/{type}/{from}/{to}/{out}[/{in}]

    Res browse(Req r) {
        String[] p = r.path.substring("/dataservices/browse/".length()).split("/");
        if (p.length != 8 && p.length != 9 || !"GET".equals(r.method)) {
            return error(400, "Expected /{label}/{country}/{market}/{language}/{type}/{from}/{to}/{out}[/{in}]");
        }
        String type = p[4];
        Place from = Data.byCode(StubServer.decode(p[5]));
        boolean everywhere = "Everywhere".equalsIgnoreCase(p[6]);
        Place to = everywhere ? null : Data.byCode(StubServer.decode(p[6]));
        LocalDate[] outW = window(p[7]), inW = p.length == 9 ? window(p[8]) : null;
        LocalDate today = LocalDate.now();
        if (from == null || to == null && !everywhere) {
            return error(400, "Unknown place code");
        } else if (outW == null || p.length == 9 && inW == null || outW[1].isBefore(today)) {
            return error(400, "Invalid or past dates");
        }
        outW[0] = outW[0].isBefore(today) ? today : outW[0];
        boolean directOnly = "true".equals(r.q("directonly"));
        Set<String> excluded = list(r.q("excludeplaces"));
        List<Place[]> routes = new ArrayList<>();
        if ("destinations".equals(type) && everywhere) {
            Data.ofType(15).forEach(c -> routes.add(new Place[] {from, c}));
        } else if ("destinations".equals(type) && to.type() == 15) {
            Data.airports(to).forEach(a -> routes.add(new Place[] {from, a}));
        } else if ("origins".equals(type) && from.type() == 15) {
            Data.airports(from).forEach(a -> routes.add(new Place[] {a, to}));
        } else if (to != null) {
            routes.add(new Place[] {from, to});
        }
        routes.removeIf(rt -> excluded.contains(rt[0].code()) || excluded.contains(rt[1].code()));

        ObjectNode root = StubServer.obj();
        root.putObject("Query").put("Country", p[1]).put("Market", p[2]).put("Locale", p[3]).put("Type", type)
                .put("OriginPlace", from.code()).put("DestinationPlace", everywhere ? "Everywhere" : to.code())
                .put("OutboundDate", p[7]).put("InboundDate", p.length == 9 ? p[8] : null);
        metadata(root, server.baseUrl());
        List<ObjectNode> quotes = new ArrayList<>();
        List<Object[]> found = new ArrayList<>();
        for (Place[] rt : routes) {
            int routeId = found.size() + 1;
            List<ObjectNode> routeQuotes = "calendar".equals(type)
                    ? calendarQuotes(rt, outW, inW, directOnly, routeId)
                    : cheapestQuotes(rt, outW, inW, directOnly, routeId);
            if (!routeQuotes.isEmpty()) {
                double min = routeQuotes.stream().mapToDouble(q -> q.get("Price").asDouble()).min().orElse(0);
                boolean direct = routeQuotes.stream().anyMatch(q -> q.get("Direct").asBoolean());
                found.add(new Object[] {rt, min, direct, routeId});
                quotes.addAll(routeQuotes);
            }
        }
        found.sort(Comparator.comparingDouble((Object[] f) -> (Double) f[1]).thenComparing(f -> ((Place[]) f[0])[1].name()));
        ArrayNode routesJson = root.putArray("Routes");
        for (Object[] f : found) {
            Place[] rt = (Place[]) f[0];
            int rank = routesJson.size() + 1;
            routesJson.addObject().put("RouteId", (Integer) f[3]).put("OriginId", rt[0].code()).put("DestinationId", rt[1].code())
                    .put("Direct", (Boolean) f[2]).put("PopularityRank", rank);
        }
        ArrayNode quotesJson = root.putArray("Quotes");
        for (ObjectNode q : quotes) {
            q.put("QuoteId", quotesJson.size() + 1);
            quotesJson.add(q);
        }
        return StubServer.json(200, root);
    }

    /** The cheapest leg on the day, or null. */
    private static Leg cheapest(Place a, Place b, LocalDate day, boolean directOnly) {
        Leg best = null;
        for (Leg l : legs(Data.airports(a), Data.airports(b), day)) {
            if ((!directOnly || l.via() == null) && (best == null || legPrice(l) < legPrice(best))) {
                best = l;
            }
        }
        return best;
    }

    /** Per route: the cheapest quote over the window and, when that one stops, the cheapest direct one. */
    private static List<ObjectNode> cheapestQuotes(Place[] rt, LocalDate[] outW, LocalDate[] inW, boolean directOnly, int routeId) {
        List<ObjectNode> quotes = new ArrayList<>();
        long step = Math.max(1, (ChronoUnit.DAYS.between(outW[0], outW[1]) + 1) / 16);
        for (boolean direct : directOnly ? new boolean[] {true} : new boolean[] {false, true}) {
            Leg[] best = null;
            double bestPrice = 0;
            for (LocalDate d = outW[0]; !d.isAfter(outW[1]); d = d.plusDays(step)) {
                LocalDate e = inW == null ? null : inW[0].isAfter(d.plusDays(7)) ? inW[0] : inW[1].isBefore(d.plusDays(7)) ? inW[1] : d.plusDays(7);
                Leg out = cheapest(rt[0], rt[1], d, direct);
                Leg in = e == null || e.isBefore(d) ? null : cheapest(rt[1], rt[0], e, direct);
                if (out != null && (inW == null || in != null)) {
                    double price = legPrice(out) + (in == null ? 0 : 0.95 * legPrice(in));
                    if (best == null || price < bestPrice) {
                        best = new Leg[] {out, in};
                        bestPrice = price;
                    }
                }
            }
            boolean cheapestIsDirect = !quotes.isEmpty() && quotes.get(0).get("Direct").asBoolean();
            if (best != null && !cheapestIsDirect) {
                quotes.add(browseQuote(routeId, bestPrice, best[0], best[1]));
            }
        }
        return quotes;
    }

    /** One quote a day (one way), or one per outbound day and stay of 1 to 21 days (return). */
    private static List<ObjectNode> calendarQuotes(Place[] rt, LocalDate[] outW, LocalDate[] inW, boolean directOnly, int routeId) {
        List<ObjectNode> quotes = new ArrayList<>();
        Map<LocalDate, Leg> back = new HashMap<>();
        LocalDate last = inW == null ? outW[1] : outW[1].isAfter(outW[0].plusDays(62)) ? outW[0].plusDays(62) : outW[1];
        for (LocalDate d = outW[0]; !d.isAfter(last); d = d.plusDays(1)) {
            Leg out = cheapest(rt[0], rt[1], d, directOnly);
            if (out == null) {
                continue;
            } else if (inW == null) {
                quotes.add(browseQuote(routeId, legPrice(out), out, null));
                continue;
            }
            for (int stay : new int[] {1, 2, 3, 4, 5, 7, 10, 14, 21}) {
                LocalDate e = d.plusDays(stay);
                if (!e.isBefore(inW[0]) && !e.isAfter(inW[1])) {
                    Leg in = back.computeIfAbsent(e, day -> cheapest(rt[1], rt[0], day, directOnly));
                    if (in != null) {
                        quotes.add(browseQuote(routeId, legPrice(out) + 0.95 * legPrice(in), out, in));
                    }
                }
            }
        }
        return quotes;
    }

    private static ObjectNode browseQuote(int routeId, double price, Leg out, Leg in) {
        ObjectNode q = StubServer.obj().put("RouteId", routeId).put("Price", Math.round(price))
                .put("Direct", out.via() == null && (in == null || in.via() == null))
                .put("QuoteDateTime", LocalDateTime.now().minusHours(hash(out.id()) % 48).withNano(0).format(TS));
        browseLeg(q.putObject("OutboundLeg"), out);
        if (in != null) {
            browseLeg(q.putObject("InboundLeg"), in);
        }
        return q;
    }

    private static void browseLeg(ObjectNode n, Leg l) {
        n.put("OriginId", l.from().code()).put("DestinationId", l.to().code()).put("DepartureDate", l.dep().toLocalDate().atStartOfDay().format(TS));
        n.putArray("CarrierIds").add(l.carrier().id());
        List<Offer> offers = offers(l, null, legPrice(l));
        ArrayNode agents = n.putArray("AgentIds");
        if (!offers.isEmpty()) {
            agents.add(offers.get(0).agent().id());
        }
    }
}
