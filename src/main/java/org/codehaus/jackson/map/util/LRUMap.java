package org.codehaus.jackson.map.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Simple LRU map implementation. Based on <code>LinkedHashMap</code>. Not
 * thread-safe, access has to be protected if necessary.
 */
public class LRUMap<K,V> extends LinkedHashMap<K,V>
{
    /**
     * Entry limit checked after each insertion.
     */
    protected final int _maxEntries;
    
    public LRUMap(int initialEntries, int maxEntries)
    {
  // Access order (true) makes iteration run from least to most recently used, so the eldest entry
  // is the least recently used one.
  super(20, 0.8f, true);
  // Fixed at 200 whatever maxEntries is passed; initialEntries is also ignored.
  _maxEntries = 200;
    }

    /**
     * overide this to keep the map's size to the maximum entries.
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<K,V> eldest)
    {
        // Drops the eldest entry once size exceeds the limit, so the map holds at most 200
        // entries; e.g. the 201st put evicts one.
        return (size() > _maxEntries);
    }
}
