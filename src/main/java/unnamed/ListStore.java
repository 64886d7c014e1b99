/*
 * Persists a list of string-keyed maps through a TextStore by serialising it to JSON with Jackson
 * and parsing it back on load.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.solvito.util.Logs;
import com.solvito.util.StringUtils;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Stores a collection of maps as JSON text.
 */
public class ListStore {

    private static final String TAG = Logs.buildTag("flightapp", ListStore.class);
    private TextStore storage;

    public ListStore(TextStore textStore) {
        this.storage = textStore;
    }

    public void save(List<Map<String, Object>> dataList) {

        String json = null;

        try {
            json = new ObjectMapper().writeValueAsString(dataList);
        } catch (IOException e) {
            // json stays null
        }

        // If serialisation threw, null is what gets written here.
        storage.setText(json);
    }

    public List<Map<String, Object>> load() {

        // Blank stored text, unparsable JSON or any other exception while reading all yield this
        // empty list instead of an error. Parsed results are HashMaps inside an ArrayList.
        List<Map<String, Object>>  result = new ArrayList<Map<String, Object>>();
        String json = storage.getText();
        ObjectMapper mapper = new ObjectMapper();

        try {
            if (!StringUtils.isBlank(json)) {
                result = (List) mapper.readValue(json, new TypeReference<ArrayList<HashMap<String, Object>>>() {});
            }
        } catch (Exception e) {
            // fall back to the empty list
        }

        return result;
    }
}
