// Stand-in for the app's flight, account and history servers: the small data set they answer from.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Places, carriers and agents. The place table holds the same places as the app's place database
 * (Place: oid, nodeCode, latitude, longitude, parentId, nodeType; Place_en: oid, name), with
 * historicId = oid, countryId = the oid of the country above it, singleChildId = the airport of a
 * city that has only one.
 */
public final class Data {

    /** oid code nodeType parentId latitude longitude name; nodeType 15 country, 12 city, 11 airport. */
    public static final String PLACES = """
            1 UK 15 0 54.0 -2.0 United Kingdom
            2 IE 15 0 53.4 -8.0 Ireland
            3 FR 15 0 46.6 2.4 France
            4 DE 15 0 51.2 10.4 Germany
            5 ES 15 0 40.2 -3.6 Spain
            6 IT 15 0 42.8 12.6 Italy
            7 NL 15 0 52.2 5.3 Netherlands
            8 US 15 0 39.8 -98.6 United States
            9 JP 15 0 36.2 138.3 Japan
            10 AE 15 0 24.0 54.0 United Arab Emirates
            11 SG 15 0 1.35 103.8 Singapore
            12 AU 15 0 -25.3 133.8 Australia
            101 LOND 12 1 51.507 -0.128 London
            102 MANC 12 1 53.480 -2.242 Manchester
            103 EDIN 12 1 55.953 -3.188 Edinburgh
            104 DUBL 12 2 53.350 -6.260 Dublin
            105 PARI 12 3 48.857 2.352 Paris
            106 NICE 12 3 43.710 7.262 Nice
            107 BERL 12 4 52.520 13.405 Berlin
            108 FRAN 12 4 50.110 8.682 Frankfurt
            109 MUNI 12 4 48.137 11.575 Munich
            110 MADR 12 5 40.417 -3.704 Madrid
            111 BARC 12 5 41.385 2.173 Barcelona
            112 MALA 12 5 36.721 -4.421 Malaga
            113 ROME 12 6 41.903 12.496 Rome
            114 MILA 12 6 45.464 9.190 Milan
            115 AMST 12 7 52.370 4.895 Amsterdam
            116 NYCA 12 8 40.713 -74.006 New York
            117 LAXA 12 8 34.052 -118.244 Los Angeles
            118 CHIA 12 8 41.878 -87.630 Chicago
            119 TYOA 12 9 35.690 139.692 Tokyo
            120 DXBA 12 10 25.205 55.271 Dubai
            121 SINS 12 11 1.352 103.820 Singapore
            122 SYDA 12 12 -33.869 151.209 Sydney
            1001 LHR 11 101 51.470 -0.454 London Heathrow
            1002 LGW 11 101 51.153 -0.182 London Gatwick
            1003 STN 11 101 51.886 0.239 London Stansted
            1004 LTN 11 101 51.875 -0.368 London Luton
            1005 MAN 11 102 53.354 -2.275 Manchester
            1006 EDI 11 103 55.950 -3.363 Edinburgh
            1007 DUB 11 104 53.421 -6.270 Dublin
            1008 CDG 11 105 49.010 2.548 Paris Charles de Gaulle
            1009 ORY 11 105 48.723 2.379 Paris Orly
            1010 NCE 11 106 43.658 7.216 Nice Cote d'Azur
            1011 BER 11 107 52.366 13.503 Berlin Brandenburg
            1012 FRA 11 108 50.038 8.562 Frankfurt am Main
            1013 MUC 11 109 48.354 11.786 Munich
            1014 MAD 11 110 40.472 -3.561 Madrid Barajas
            1015 BCN 11 111 41.297 2.078 Barcelona El Prat
            1016 AGP 11 112 36.675 -4.499 Malaga
            1017 FCO 11 113 41.800 12.239 Rome Fiumicino
            1018 CIA 11 113 41.799 12.595 Rome Ciampino
            1019 MXP 11 114 45.630 8.723 Milan Malpensa
            1020 LIN 11 114 45.445 9.277 Milan Linate
            1021 AMS 11 115 52.310 4.768 Amsterdam Schiphol
            1022 JFK 11 116 40.641 -73.778 New York John F. Kennedy
            1023 EWR 11 116 40.690 -74.174 New York Newark
            1024 LGA 11 116 40.777 -73.872 New York LaGuardia
            1025 LAX 11 117 33.942 -118.408 Los Angeles
            1026 ORD 11 118 41.974 -87.907 Chicago O'Hare
            1027 HND 11 119 35.549 139.780 Tokyo Haneda
            1028 NRT 11 119 35.772 140.393 Tokyo Narita
            1029 DXB 11 120 25.253 55.365 Dubai
            1030 SIN 11 121 1.364 103.991 Singapore Changi
            1031 SYD 11 122 -33.940 151.175 Sydney Kingsford Smith
            """;

    /** id displayCode hub priceFactor name; hub "-" flies point to point up to 2000 km. */
    public static final String CARRIERS = """
            501 NW LHR 1.15 Northwind Airways
            502 LU CDG 1.10 Lumiere Air
            503 RH FRA 1.05 Rhein Air
            504 OJ AMS 1.00 Oranje Airlines
            505 SL MAD 0.98 Sol Lineas
            506 EM DUB 0.90 Emerald Air
            507 QJ - 0.70 Quickjet
            508 LJ JFK 1.08 Liberty Jet
            509 DS DXB 1.12 Desert Star
            510 LC SIN 1.10 Lion City Airlines
            511 SK HND 1.12 Sakura Air
            512 SX SYD 1.05 Southern Cross Air
            """;

    /** id carrierId (or "-" for a travel agent) priceFactor mobileSite bookingDeeplinkBase name. */
    public static final String AGENTS = """
            2001 - 1.00 1 https://www.flyfinder.example/book FlyFinder
            2002 - 0.97 0 https://www.cheaptix.example/deeplink CheapTix
            2003 - 1.03 1 https://www.globetrek.example/go GlobeTrek Travel
            2004 - 0.99 1 https://www.tripmart.example/book TripMart
            2005 - 1.05 0 https://www.wanderfare.example/r WanderFare
            2006 501 1.02 1 https://www.northwind.example/booking Northwind Airways
            2007 507 0.95 1 https://www.quickjet.example/book Quickjet
            2008 509 1.01 1 https://www.desertstar.example/booking Desert Star
            """;

    /** Agents that also take bookings by phone: agent id to booking number. */
    public static final Map<String, String> BOOKING_NUMBERS = Map.of("2003", "+441314960203", "2006", "+442079460206");

    public record Place(long oid, String code, int type, long parent, double lat, double lng, String name) {}

    public record Carrier(String id, String code, String hub, double factor, String name) {}

    public record Agent(String id, String carrierId, double factor, boolean mobile, String deeplink, String name) {
        boolean isCarrier() {
            return carrierId != null;
        }
    }

    static final List<Place> places = new ArrayList<>();
    static final List<Carrier> carriers = new ArrayList<>();
    static final List<Agent> agents = new ArrayList<>();
    private static final Map<Long, Place> byOid = new HashMap<>();
    private static final Map<String, Place> byCode = new HashMap<>();

    static {
        for (String[] f : rows(PLACES, 7)) {
            Place p = new Place(Long.parseLong(f[0]), f[1], Integer.parseInt(f[2]), Long.parseLong(f[3]),
                    Double.parseDouble(f[4]), Double.parseDouble(f[5]), f[6]);
            places.add(p);
            byOid.put(p.oid(), p);
            byCode.put(p.code(), p);
        }
        for (String[] f : rows(CARRIERS, 5)) {
            carriers.add(new Carrier(f[0], f[1], "-".equals(f[2]) ? null : f[2], Double.parseDouble(f[3]), f[4]));
        }
        for (String[] f : rows(AGENTS, 6)) {
            agents.add(new Agent(f[0], "-".equals(f[1]) ? null : f[1], Double.parseDouble(f[2]), "1".equals(f[3]), f[4], f[5]));
        }
    }

    private static List<String[]> rows(String table, int columns) {
        List<String[]> rows = new ArrayList<>();
        for (String line : table.split("\n")) {
            if (!line.isBlank()) {
                rows.add(line.trim().split(" ", columns));
            }
        }
        return rows;
    }

    private Data() {
    }

    public static List<Place> places() {
        return Collections.unmodifiableList(places);
    }

    public static Place byOid(long oid) {
        return byOid.get(oid);
    }

    /** By node code, any case; "Everywhere" and unknown codes give null. */
    public static Place byCode(String code) {
        return code == null ? null : byCode.get(code.toUpperCase(Locale.ROOT));
    }

    /** By oid when numeric, else by node code. */
    static Place find(String idOrCode) {
        if (idOrCode == null || idOrCode.isEmpty()) {
            return null;
        }
        return idOrCode.chars().allMatch(Character::isDigit) ? byOid(Long.parseLong(idOrCode)) : byCode(idOrCode);
    }

    public static Place countryOf(Place p) {
        while (p != null && p.type() != 15) {
            p = byOid(p.parent());
        }
        return p;
    }

    static Place cityOf(Place p) {
        return p.type() == 11 ? byOid(p.parent()) : p;
    }

    /** The airport of a city that has exactly one, else 0. */
    public static long singleChildId(Place p) {
        List<Place> airports = p.type() == 12 ? airports(p) : List.of();
        return airports.size() == 1 ? airports.get(0).oid() : 0;
    }

    /** The airports a place stands for: itself, a city's airports or a country's airports. */
    static List<Place> airports(Place p) {
        return places.stream().filter(a -> a.type() == 11
                && (a.equals(p) || a.parent() == p.oid() || p.type() == 15 && countryOf(a).equals(p))).toList();
    }

    static List<Place> ofType(int type) {
        return places.stream().filter(p -> p.type() == type).toList();
    }

    static Carrier carrier(String id) {
        return carriers.stream().filter(c -> c.id().equals(id)).findFirst().orElse(null);
    }

    static Agent agent(String id) {
        return agents.stream().filter(a -> a.id().equals(id)).findFirst().orElse(null);
    }

    /** Great-circle distance in km. */
    static double km(Place a, Place b) {
        double la1 = Math.toRadians(a.lat()), la2 = Math.toRadians(b.lat());
        double dLa = la2 - la1, dLo = Math.toRadians(b.lng() - a.lng());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
