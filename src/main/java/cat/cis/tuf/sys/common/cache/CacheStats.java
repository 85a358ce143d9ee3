/*
 * Keeps named event counters for a cache, each a TimeBasedHistogram held in a Hashtable under its
 * stat name, and records the creation time in milliseconds. incStat reads the table without
 * locking and enters the synchronized createCacheStat only when a name is missing. That method
 * checks again under the lock, so two threads racing on a new name end up incrementing the same
 * histogram.
 */
package cat.cis.tuf.sys.common.cache;

import cat.cis.tuf.sys.common.histogram.TimeBasedHistogram;

import java.util.Hashtable;
import java.util.Iterator;

public class CacheStats {
	
	public static final String CACHE_HITS = "hits";
	public static final String CACHE_MISSES = "misses";
	public static final String CACHE_CREATIONS = "creations";
	public static final String CACHE_DELETIONS = "deletions";
	public static final String CACHE_REAPS = "reaps";
	
	public static final String CACHE_DEFAULT = "default";
	
    private long inceptionDate;
    
    private Hashtable cacheStats = new Hashtable();
 

    public CacheStats() {
        this.setInceptionDate(System.currentTimeMillis());
    }

    public Iterator getNameIterator ()
    {
        // Iterating a clone keeps the iterator from failing when incStat adds a new name during
        // the walk; names added later are not seen.
        Hashtable ht = (Hashtable) this.getCacheStats().clone();
       return ht.keySet().iterator();
    }

    public void incStat (String key)
    {
        TimeBasedHistogram newHist;
        
        newHist = this.getHist(key);
        
        if (newHist == null)
        {
            newHist = this.createCacheStat(key);
        }
       
        newHist.increment();
        
    }

    public TimeBasedHistogram getHist (String key)
    {
        return (TimeBasedHistogram) this.getCacheStats().get(key);
    }
    
    private Hashtable getCacheStats() {
        return cacheStats;
    }

    private synchronized TimeBasedHistogram createCacheStat(String key)
    {
        // This second lookup under the lock is what stops a racing thread from replacing a
        // histogram that was just created.
        TimeBasedHistogram hist = this.getHist(key);
        if (hist == null)
        {
            hist = new TimeBasedHistogram();
            this.getCacheStats().put(key, hist);
        }        
        return hist;
    }

/**
 * @return Returns the inceptionDate.
 */
public long getInceptionDate()
{
    return inceptionDate;
}
/**
 * @param inceptionDate The inceptionDate to set.
 */
private void setInceptionDate(long inceptionDate)
{
    this.inceptionDate = inceptionDate;
}
}
