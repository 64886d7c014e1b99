// Stand-in for the app's flight, account and history servers: accounts, sign-in and search history.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * Accounts live in memory. A registered account stays unverified until the link of its
 * confirmation mail (StubServer.confirmationLink) is opened. Five wrong passwords in a row block
 * the account for 15 minutes. Access tokens last one hour; UnixExpiry is in milliseconds.
 */
final class AccountApi {

    private static final long TOKEN_MILLIS = 60 * 60 * 1000L;
    private static final long BLOCK_MILLIS = 15 * 60 * 1000L;
    private static final String[] PLACE_KEYS = {"Origin", "Destination", "Place", "PickUpPlace", "DropOffPlace"};

    static final class Account {
        String id, email, password, code;
        boolean verified;
        int failures;
        long blockedUntil;
        final List<ObjectNode> history = new ArrayList<>();
    }

    record Token(Account account, long expiry, String session) {}

    private final StubServer server;
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Account> byIdentity = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private int nextId = 1;
    private int nextItem = 1;

    AccountApi(StubServer server) {
        this.server = server;
    }

    synchronized Res handle(Req r) {
        String call = r.method + " " + r.path;
        switch (call) {
            case "POST /account/authentication": return login(body(r));
            case "DELETE /account/authentication": return logout(r);
            case "POST /account/registration": return register(body(r));
            case "POST /account/registration/resendconfirmation": return resend(body(r));
            case "GET /account/registration/confirm": return confirm(r);
            case "GET /userorchestration/usersearchhistory": return history(account(r));
            case "DELETE /userorchestration/usersearchhistory": return clear(account(r));
            case "GET /userorchestration/tracking": return track(account(r), r.query);
            case "POST /userorchestration/usersearchhistory/import": return importItems(account(r), body(r));
            default:
                if (call.startsWith("DELETE /userorchestration/usersearchhistory/item/")) {
                    return deleteItem(account(r), StubServer.decode(r.path.substring(r.path.lastIndexOf('/') + 1)));
                }
                return status(404, "Error", "No such path");
        }
    }

    private static JsonNode body(Req r) {
        try {
            return r.body.length == 0 ? null : StubServer.JSON.readTree(r.body);
        } catch (IOException e) {
            return null;
        }
    }

    private static String text(JsonNode node, String field) {
        JsonNode value = node == null ? null : node.get(field);
        return value == null || value.isNull() || value.asText().isEmpty() ? null : value.asText();
    }

    private static Res status(int status, String field, Object value) {
        return StubServer.json(status, StubServer.JSON.valueToTree(Map.of(field, value)));
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private Account create(String email, String password) {
        Account a = new Account();
        a.id = "u" + nextId++;
        a.email = email;
        a.password = password;
        a.code = newId().substring(0, 8);
        byEmail.put(email.toLowerCase(), a);
        return a;
    }

    synchronized String confirmationLink(String email) {
        Account a = email == null ? null : byEmail.get(email.toLowerCase());
        return a == null || a.verified ? null : server.baseUrl() + "/account/registration/confirm?email="
                + URLEncoder.encode(a.email, StandardCharsets.UTF_8) + "&code=" + a.code;
    }

    // ---- account

    /** Password credentials, or a provider token (SocialToken, FacebookToken) with an optional Email. */
    private Res login(JsonNode body) {
        JsonNode creds = body == null ? null : body.get("Credentials");
        String provider = text(body, "Provider"), email = text(creds, "Email"), password = text(creds, "Password");
        String social = text(creds, "SocialToken") != null ? text(creds, "SocialToken") : text(creds, "FacebookToken");
        long now = System.currentTimeMillis();
        Account a;
        if (password != null) {
            a = email == null ? null : byEmail.get(email.toLowerCase());
            if (a == null || a.password == null) {
                return status(401, "Error", "InvalidCredentials");
            } else if (a.blockedUntil > now) {
                return status(403, "IpBlocked", true);
            } else if (!password.equals(a.password)) {
                if (++a.failures >= 5) {
                    a.failures = 0;
                    a.blockedUntil = now + BLOCK_MILLIS;
                    return status(403, "IpBlocked", true);
                }
                return status(401, "Error", "InvalidCredentials");
            }
            a.failures = 0;
        } else if (social == null || provider == null) {
            return status(400, "Error", "Credentials missing");
        } else {
            a = byIdentity.get(provider + ":" + social);
            if (a == null) {
                if (email == null) {
                    return status(202, "EmailRequired", true);
                } else if (!validEmail(email)) {
                    return status(400, "Error", "Invalid email");
                } else if (byEmail.containsKey(email.toLowerCase())) {
                    return status(409, "Error", "An account with this email exists");
                }
                byIdentity.put(provider + ":" + social, create(email, null));
                return status(201, "EmailSent", true);
            } else if (a.blockedUntil > now) {
                return status(403, "IpBlocked", true);
            }
        }
        if (!a.verified) {
            return status(403, "IpBlocked", false);
        }
        String session = newId(), token = newId();
        sessions.put(session, a);
        tokens.put(token, new Token(a, now + TOKEN_MILLIS, session));
        ObjectNode result = StubServer.obj().put("UserId", a.id);
        result.putObject("Token").put("AccessToken", token).put("UnixExpiry", now + TOKEN_MILLIS);
        return StubServer.json(200, result).header("Set-Cookie", "ssaccounts=" + session + "; Path=/; HttpOnly");
    }

    private Res logout(Req r) {
        String session = r.cookie("ssaccounts");
        if (session == null || sessions.remove(session) == null) {
            return status(401, "Error", "Not signed in");
        }
        tokens.values().removeIf(t -> session.equals(t.session()));
        return StubServer.empty(200);
    }

    private Res register(JsonNode body) {
        String email = text(body, "email"), password = text(body, "password");
        if (!validEmail(email) || password == null || password.length() < 6 || !password.equals(text(body, "passwordretype"))) {
            return status(400, "Error", "Invalid email or password");
        }
        Account a = byEmail.get(email.toLowerCase());
        if (a != null) {
            return a.verified ? status(409, "Error", "Account exists") : status(403, "Error", "Account not confirmed");
        }
        create(email, password);
        return status(201, "EmailSent", true);
    }

    private Res resend(JsonNode body) {
        String email = text(body, "Email");
        if (!validEmail(email)) {
            return status(400, "Error", "Invalid email");
        }
        Account a = byEmail.get(email.toLowerCase());
        if (a == null) {
            return status(404, "Error", "User not found");
        } else if (!a.verified) {
            a.code = newId().substring(0, 8);
        }
        return status(200, "EmailSent", !a.verified);
    }

    private Res confirm(Req r) {
        Account a = r.q("email") == null ? null : byEmail.get(r.q("email").toLowerCase());
        if (a == null || a.code == null || !a.code.equals(r.q("code"))) {
            return status(404, "Error", "Unknown confirmation");
        }
        a.verified = true;
        a.code = null;
        return new Res(200, "<html><body>Your account is confirmed.</body></html>".getBytes(StandardCharsets.UTF_8), "text/html");
    }

    // ---- search history, keyed on the ssauth cookie

    private Account account(Req r) {
        Token t = r.cookie("ssauth") == null ? null : tokens.get(r.cookie("ssauth"));
        return t == null || t.expiry() < System.currentTimeMillis() ? null : t.account();
    }

    private Res history(Account a) {
        ObjectNode root = StubServer.obj().put("IsAnonymous", a == null);
        ArrayNode places = root.putArray("Places");
        ArrayNode items = root.putArray("HistoryItems");
        Set<Long> named = new LinkedHashSet<>();
        for (int i = a == null ? -1 : a.history.size() - 1; i >= 0; i--) {
            ObjectNode item = a.history.get(i);
            items.add(item);
            for (String key : PLACE_KEYS) {
                JsonNode id = item.path("TripItem").get(key);
                Data.Place p = id != null && id.canConvertToLong() ? Data.byOid(id.asLong()) : null;
                if (p != null && named.add(p.oid())) {
                    places.addObject().put("Id", p.oid()).put("Name", p.name());
                }
            }
        }
        return StubServer.json(200, root);
    }

    private Res clear(Account a) {
        if (a == null) {
            return status(401, "Error", "Not signed in");
        }
        a.history.clear();
        return StubServer.empty(200);
    }

    private Res deleteItem(Account a, String id) {
        if (a == null) {
            return status(401, "Error", "Not signed in");
        }
        return a.history.removeIf(item -> id.equals(item.path("Id").asText())) ? StubServer.empty(200) : status(404, "Error", "No such item");
    }

    /** A search is kept in the history of the signed-in user; anonymous searches are only counted. */
    private Res track(Account a, Map<String, String> query) {
        ObjectNode trip = StubServer.obj();
        ObjectNode passengers = StubServer.obj();
        for (Map.Entry<String, String> e : new TreeMap<>(query).entrySet()) {
            String v = e.getValue();
            ObjectNode target = e.getKey().matches("Adults|Children|Infants") ? passengers : trip;
            if (e.getKey().equals("channel")) {
                continue;
            } else if (v.matches("-?\\d{1,18}")) {
                target.put(e.getKey(), Long.parseLong(v));
            } else if (v.equals("true") || v.equals("false")) {
                target.put(e.getKey(), Boolean.parseBoolean(v));
            } else {
                target.put(e.getKey(), v);
            }
        }
        if (passengers.size() > 0) {
            trip.set("Passengers", passengers);
        }
        if (a != null && trip.has("Type")) {
            add(a, trip, null, null);
        }
        return StubServer.json(200, StubServer.obj().put("Tracked", true).put("Kept", a != null && trip.has("Type")));
    }

    private Res importItems(Account a, JsonNode body) {
        if (a == null) {
            return status(401, "Error", "Not signed in");
        } else if (body == null || !body.isArray()) {
            return status(400, "Error", "Expected an array of history items");
        }
        int imported = 0;
        for (Iterator<JsonNode> it = body.elements(); it.hasNext(); ) {
            JsonNode item = it.next();
            if (item.get("TripItem") instanceof ObjectNode trip && add(a, trip, text(item, "UtcDateTimeAdded"), text(item, "DeepLinkUrlPart"))) {
                imported++;
            }
        }
        return status(200, "Imported", imported);
    }

    /** Adds an item unless the same trip is already kept; a repeated search moves to the top. */
    private boolean add(Account a, ObjectNode trip, String added, String deepLink) {
        boolean known = a.history.removeIf(item -> trip.equals(item.get("TripItem")));
        ObjectNode item = StubServer.obj().put("Id", "h" + nextItem++)
                .put("UtcDateTimeAdded", added != null ? added : LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(FlightApi.TS))
                .put("DeepLinkUrlPart", deepLink != null ? deepLink : deepLink(trip));
        item.set("TripItem", trip);
        a.history.add(item);
        return !known;
    }

    /** The type, the place codes, then the dates of the trip: "transportsearch/lhr/nyca/2027-01-12". */
    private static String deepLink(ObjectNode trip) {
        StringBuilder sb = new StringBuilder(trip.path("Type").asText().toLowerCase());
        for (String key : PLACE_KEYS) {
            Data.Place p = trip.path(key).isIntegralNumber() ? Data.byOid(trip.path(key).asLong()) : null;
            if (p != null) {
                sb.append('/').append(p.code().toLowerCase());
            }
        }
        trip.fields().forEachRemaining(e -> {
            if (e.getValue().asText().matches("\\d{4}-\\d{2}.*")) {
                sb.append('/').append(e.getValue().asText());
            }
        });
        return sb.toString();
    }
}
