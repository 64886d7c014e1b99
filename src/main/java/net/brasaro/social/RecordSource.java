package net.brasaro.social;

import java.util.List;
import java.util.Map;

/**
 * Source of records that are serialized and uploaded by the history import.
 */
public interface RecordSource {
    void flush();

    /**
     * @return a list of record dictionaries
     */
    List<Map<String, Object>> getRecords();
}
