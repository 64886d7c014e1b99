/*
 * Exercises the CacheStore that DiskCache.getInstance returns for the Robolectric application:
 * writing streams under URIs, reading them back, and how empty, missing and deleted entries fail.
 * The expected results show that an entry is found by path and query, whatever the order of the
 * query parameters. Reads go through open, which throws CacheAccessError with a reason on a miss.
 */
package com.solvito.android.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.solvito.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    private final CacheStore cache = DiskCache.getInstance(RuntimeEnvironment.getApplication());

    private static InputStream bytes(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    /**
     * Reads the whole entry as text and closes the stream in finally, so a failed read leaves no
     * file open for the next assertion.
     */
    private String read(Uri uri) throws Exception {
        InputStream in = cache.open(uri);
        try {
            return StreamUtils.readString(in);
        } finally {
            in.close();
        }
    }

    @Test
    public void storedEntriesReadBackPerPathAndQuery() throws Exception {
        Uri small = Uri.parse("http://img.example.com/logos/a.png?w=10&h=20");
        Uri large = Uri.parse("http://img.example.com/logos/a.png?h=20&w=90");

        assertTrue(cache.write(small, bytes("small")));
        assertTrue(cache.write(large, bytes("large")));

        assertEquals("small", read(small));
        assertEquals("large", read(large));
        // Same path and parameters as small, with their order swapped; it is expected to hit the
        // small entry.
        assertEquals("small", read(Uri.parse("http://img.example.com/logos/a.png?h=20&w=10")));
    }

    @Test
    public void missingEmptyAndDeletedEntriesAreMisses() throws Exception {
        Uri uri = Uri.parse("http://img.example.com/carriers/ba.png");
        assertFalse(cache.exists2(uri));
        assertMiss(uri, "file does not exist");

        // An empty write still creates the entry, so exists2 turns true, yet open treats zero
        // length as a miss.
        cache.write(uri, bytes(""));
        assertTrue(cache.exists2(uri));
        assertMiss(uri, "file is zero length");

        cache.write(uri, bytes("logo"));
        assertEquals("logo", read(uri));
        assertTrue(cache.delete(uri));
        assertFalse(cache.exists2(uri));
        // Deleting an entry that is already gone is expected to return true as well.
        assertTrue(cache.delete(uri));
        assertMiss(uri, "file does not exist");
    }

    /**
     * Passes only when open throws CacheAccessError with exactly this message; a successful open
     * fails the test.
     */
    private void assertMiss(Uri uri, String message) {
        try {
            cache.open(uri);
            fail("opened " + uri);
        } catch (CacheAccessError e) {
            assertEquals(message, e.getMessage());
        }
    }
}
