/*
 * Checks, under Robolectric, an installer that copies a bundled SQLite database to external
 * storage. The test builds a one-table database, serves its bytes as the bundle, then calls
 * getInstallResult repeatedly: too little free space fails and leaves nothing installed, enough
 * space succeeds, a further call reports it already installed, and an installer whose configured
 * database_lastUpdated is newer replaces the copy from the bundle.
 */
package com.solvito.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.PlistReader;

@RunWith(RobolectricTestRunner.class)
public class DatabaseInstallerTest {

    /**
     * Builds a plist whose configuration holds the given lastUpdated and whose Place table has
     * checkLastUpdated set, then parses it from UTF-8 bytes.
     */
    private static PlistReader config(long lastUpdated) throws java.lang.Exception {
        String plist = "<plist><dict><key>configuration</key><dict><key>database_lastUpdated</key><string>" + lastUpdated
                + "</string></dict><key>tables</key><dict><key>Place</key><dict><key>options</key><dict>"
                + "<key>checkLastUpdated</key><true/></dict></dict></dict></dict></plist>";
        PlistReader reader = new PlistReader();
        reader.parsePlist(new ByteArrayInputStream(plist.getBytes("UTF-8")));
        return reader;
    }

    @Test
    public void bundledDatabaseIsCopiedOnceAndReplacedWhenOlderThanConfigured() throws java.lang.Exception {
        Context context = RuntimeEnvironment.getApplication();
        File bundle = context.getDatabasePath("bundle.db");
        bundle.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(bundle, null);
        db.execSQL("CREATE TABLE Place (oid INTEGER, lastUpdated INTEGER)");
        // The row's lastUpdated of 100 equals config(100) and is below config(200), the case the
        // second installer treats as an update from the bundle.
        db.execSQL("INSERT INTO Place VALUES (1, 100)");
        db.close();
        // The bytes are read once, so each openRawStream call gets a fresh stream over the same
        // file content.
        final byte[] bytes = Files.readAllBytes(bundle.toPath());
        DatabaseSource source = new DatabaseSource() {
            public InputStream openRawStream() { return new ByteArrayInputStream(bytes); }
            public InputStream openGzipStream() { return null; }
            public String getAssetName() { return "places.db"; }
            public long getVersion() { return 8192; }
        };
        DatabaseLocation location = new DatabaseLocationFactory().createExternalLocation(context);
        ConnectionProvider connections = new ConnectionProviderFactory().createConnectionProvider(location, "places.db");
        DatabaseInstallerFactory installers = new DatabaseInstallerFactory();

        DatabaseInstaller2 current = installers.createInstaller(location, source, connections, config(100));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Stats are block counts: 10 in total with 1 free and 1 available gives FAILURE_NO_SPACE;
        // 10 free and 10 available lets the install succeed.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10, 1, 1);
        assertEquals(InstallResult.Status.FAILURE_NO_SPACE, current.getInstallResult().status);
        assertFalse(current.isInstalled());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10, 10, 10);
        assertEquals(InstallResult.Status.SUCCESS, current.getInstallResult().status);
        assertTrue(current.isInstalled());
        // After a successful install the same installer reports FAILURE_ALREADY_INSTALLED rather
        // than copying again.
        assertEquals(InstallResult.Status.FAILURE_ALREADY_INSTALLED, current.getInstallResult().status);

        DatabaseInstaller2 newer = installers.createInstaller(location, source, connections, config(200));
        assertEquals(InstallResult.Status.SUCCESS_UPDATED_FROM_BUNDLE, newer.getInstallResult().status);
        assertTrue(newer.isInstalled());
    }
}
