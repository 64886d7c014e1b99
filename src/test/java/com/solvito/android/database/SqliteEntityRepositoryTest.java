/*
 * Builds places.db at the external database location with a Place table and a Place_en table of
 * English names for the same four oids, and a plist that joins the two on oid under the join set
 * en. A repository for the nested Place entity is made over them, and its connection is closed
 * after each test. One test checks a nearby query with a filter and an ordering; the other checks
 * combined filters, lookups by id and the entity cache.
 */
package com.solvito.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvito.android.sqlite3database.Sqlite3DatabaseBaseEntity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PlistReader;

@RunWith(RobolectricTestRunner.class)
public class SqliteEntityRepositoryTest {

    /**
     * Only annotated fields map to Place columns; name and distance have no annotation, yet the
     * tests expect them filled by the join and the nearby query, and oid comes from the base
     * entity.
     */
    public static class Place extends Sqlite3DatabaseBaseEntity {
        @PersistedColumn public String nodeCode;
        @PersistedColumn public double latitude;
        @PersistedColumn public double longitude;
        @PersistedColumn public int nodeType;
        public String name;
        public double distance;
    }

    private static final String CONFIG = "<plist><dict>"
            + "<key>tables</key><dict><key>Place</key><dict/><key>Place_en</key><dict/></dict>"
            + "<key>join_sets</key><dict><key>en</key><array><string>Place</string><string>Place_en</string></array></dict>"
            + "<key>join_strings</key><dict><key>en</key><string>Place JOIN Place_en ON Place_en.oid = Place.oid</string></dict>"
            + "</dict></plist>";

    private ConnectionProvider connections;
    private EntityRepository<Place> places;

    @Before
    public void makeDatabase() throws java.lang.Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseLocation location = new DatabaseLocationFactory().createExternalLocation(context);
        File file = new File(location.resolvePath("places.db"));
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE Place (oid INTEGER, nodeCode TEXT, latitude REAL, longitude REAL, nodeType INTEGER)");
        db.execSQL("CREATE TABLE Place_en (oid INTEGER, name TEXT)");
        // Each row holds oid, code, latitude, longitude, nodeType and English name; three rows
        // share nodeType 11, the value the airports filter selects, and UK has 14.
        Object[][] rows = {{1, "LHR", 51.47, -0.45, 11, "Heathrow"}, {2, "CDG", 49.01, 2.55, 11, "Charles de Gaulle"},
                {3, "EDI", 55.95, -3.36, 11, "Edinburgh"}, {4, "UK", 54.0, -2.0, 14, "United Kingdom"}};
        for (Object[] r : rows) {
            db.execSQL("INSERT INTO Place VALUES (?, ?, ?, ?, ?)", new Object[]{r[0], r[1], r[2], r[3], r[4]});
            db.execSQL("INSERT INTO Place_en VALUES (?, ?)", new Object[]{r[0], r[5]});
        }
        db.close();

        PlistReader config = new PlistReader();
        config.parsePlist(new ByteArrayInputStream(CONFIG.getBytes("UTF-8")));
        connections = new ConnectionProviderFactory().createConnectionProvider(location, "places.db");
        places = new EntityRepositoryFactory().createRepository(Place.class, connections, config, config);
    }

    @After
    public void closeConnection() throws java.lang.Exception {
        connections.getConnection().close();
    }

    @Test
    public void nearbySearchGivesTheClosestMatchesWithJoinedNamesAndKilometres() {
        QueryFilter airports = new QueryFilterFactory().createFilter("nodeType", "=", 11);
        // Asks for 2 results around a point in central London; the asserts expect the two nearest
        // airports, nearest first, so Edinburgh is left out.
        QuerySpec nearLondon = new QuerySpecFactory().createQuery(2, 0, new Point(51.5, -0.12));
        SqlExpression names = new OrderingFactory().createOrdering("Place_en", "name", "name");

        List<Place> found = places.findAll(airports, nearLondon, names);

        assertEquals(2, found.size());
        assertEquals("Heathrow", found.get(0).name);
        assertEquals("Charles de Gaulle", found.get(1).name);
        assertEquals(23d, found.get(0).distance, 1d);
        // A tolerance of 0 requires exactly 335, pinning the distance formula and any rounding it
        // applies.
        assertEquals(335d, found.get(1).distance, 0d);
        assertEquals(-0.45, found.get(0).longitude, 1e-9);
    }

    @Test
    public void combinedFiltersAndLookupsByIdShareTheEntityCache() {
        QueryFilterFactory filters = new QueryFilterFactory();
        // The code value carries its own SQL quotes, as in 'EDI'.
        QueryFilter query = filters.combine(filters.createFilter("nodeCode", "=", "'EDI'"),
                filters.createFilter("nodeType", "!=", 14));

        Place edinburgh = places.findFirst(query, null, null);

        assertEquals(3L, edinburgh.oid);
        assertEquals(11, edinburgh.nodeType);
        // assertSame proves findById gives back the instance findFirst already loaded, not a new
        // one.
        assertSame(edinburgh, places.findById(3L, null));
        assertEquals("UK", places.findById(4L, null).nodeCode);
        // A filter matching no row gives null, not an exception.
        assertEquals(null, places.findFirst(filters.createFilter("nodeCode", "=", "'XXX'"), null, null));
    }
}
