package net.brasaro.android.api;

import java.io.Serializable;

/**
 * Cached response data for a search, together with its poll URL and file name.
 */
public class SearchResultsCacheEntry implements Serializable
{    
    private static final long serialVersionUID = -5016685572751988271L;

    public long time;
    
    public byte[] data;
    
    public String pollUrl;
    
    public String fileName;
    
    /**
     * Transient, so an entry read back from storage is never fresh; only newly built entries are.
     */
    public transient boolean fresh = false;
    
    public SearchResultsCacheEntry() {}
    
    public SearchResultsCacheEntry(byte[] data, String pollUrl, String fileName) 
    {
        // The time is taken when the entry is built, in milliseconds since the epoch.
        time = System.currentTimeMillis();
        this.data = data;
        this.pollUrl = pollUrl;
        this.fileName = fileName;
        this.fresh = true;
    }
}
