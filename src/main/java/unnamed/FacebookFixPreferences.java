/*
 * Presents stored key/string pairs from a file through the preference-source interface. At
 * construction, a file whose text passes the key filter is read through SharedPreferences named
 * after the file. Any other file is parsed once as JSON, and lookups then search its
 * "map"/"string" entries. A missing file or unparsable text gives an empty JSON object, so every
 * lookup returns its default.
 */
package unnamed;

import com.solvito.util.Logs;
import com.solvito.util.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

class FacebookFixPreferences implements PreferenceSources.PreferenceSource {
    private static final String TAG = Logs.buildTag("facebookFix", FacebookFixPreferences.class);

    /**
     * Non-null only when the file's text passed the filter; every lookup chooses its path by this
     * field.
     */
    private final SharedPreferences prefs;
    /**
     * Never null after construction; when prefs is set, it stays an empty object and is not
     * consulted.
     */
    private JSONObject json;

    FacebookFixPreferences(File file,
                           ReaderFactory readerFactory,
                           KeyFilter keyFilter,
                           Context context) {
        String xml = null;


        if (file.exists()) {
            String firstRead = readerFactory.createReader().read(file, "utf-8");
            // The file is read once here for the check, then again below when it fails the check.
            if (keyFilter.accepts(firstRead)) {
                // Every ".xml" in the name is removed wherever it occurs, so "auth.xml" opens the
                // preferences named "auth".
                String cleanFileName = file.getName().replaceAll("\\.xml", "");
                prefs = context.getSharedPreferences(cleanFileName, Context.MODE_PRIVATE);
            } else {
                xml = readerFactory.createReader().read(file, "utf-8");
                prefs = null;
            }
        } else {
            xml = null;
            prefs = null;
        }


        if (!StringUtils.isBlank(xml)) {
            try {
                json = new JSONObject(xml);
            } catch (JSONException e) {
                // falls back to an empty object below
            }
        }

        // Covers a missing file, blank text and a JSON parse failure alike.
        if (json == null) {
            json = new JSONObject();
        }
    }

    @Override
    public final boolean hasKey(String key) {
        boolean hasKey;
        if (prefs != null) {
            hasKey = prefs.contains(key);
        } else {
            String notTheValue = "valueNotFound";
            // Relies on reference identity: a miss hands back the very sentinel object, while a
            // found value is whatever string the JSON lookup returned.
            hasKey = notTheValue != getString(key, notTheValue);
        }
        return hasKey;
    }

    @Override
    public final String getString(String key, String defValue) {
        String result = defValue;

        if (prefs != null) {
            result = prefs.getString(key, defValue);
        } else {
            try {
                // The expected shape is {"map":{"string":[{"name":"k","content":"v"}, ...]}}. If
                // "string" is not an array, the default is returned.
                JSONObject map = json.optJSONObject("map");

                if (map != null && map.has("string")) {
                    JSONArray strings = map.optJSONArray("string");

                    if (strings != null) {
                        for (int i = 0; i < strings.length(); i++) {
                            JSONObject entry = strings.getJSONObject(i);
                            String name = entry.getString("name");
                            // Names match without regard to case, and the first match wins. An
                            // entry lacking "name" or "content" throws, which ends the search with
                            // the default.
                            if (key.equalsIgnoreCase(name)) {
                                result = entry.getString("content");
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // the default value is returned
            }
        }

        return result;
    }
}
