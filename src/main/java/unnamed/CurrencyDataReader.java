/*
 * Builds the code-to-short-name map once, in the constructor, by reading all the reader's text and
 * parsing it as a single JSON object. getShortNames then returns that same map.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the supported currencies from currencies_data.json: an object of currency code to its
 * short name, for example {"GBP": "£"}.
 */
public final class CurrencyDataReader {

    /**
     * A LinkedHashMap keeps the codes in the order the JSON key iterator gives them.
     */
    private final Map<String, String> shortNames = new LinkedHashMap<String, String>();

    public CurrencyDataReader(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader in = new BufferedReader(reader);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            text.append(line).append('\n');
        }
        in.close();
        try {
            JSONObject json = new JSONObject(text.toString());
            for (Iterator<String> codes = json.keys(); codes.hasNext(); ) {
                String code = codes.next();
                shortNames.put(code, json.getString(code));
            }
        } catch (JSONException e) {
            // Malformed JSON comes out as an IOException that wraps the JSONException, so callers
            // handle only one exception type.
            throw new IOException(e);
        }
    }

    public final Map<String, String> getShortNames() {
        // Returns the live map, not a copy. LocalizedNames.setCurrencyData copies it into a sorted
        // TreeMap of its own.
        return shortNames;
    }
}
