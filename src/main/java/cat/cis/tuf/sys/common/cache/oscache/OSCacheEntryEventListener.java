/*
 * Turns OSCache entry events into counter increments on a CacheStats object. Additions count as
 * creations, flushes as reaps, removals as deletions, and updates under a literal "updates" name.
 * Group, pattern and cache-wide flushes are ignored. OSCacheProvider registers one of these with
 * its own CacheStats, so these counts sit beside the hit and miss counts from the map access
 * listener.
 */
package cat.cis.tuf.sys.common.cache.oscache;

import cat.cis.tuf.sys.common.cache.CacheStats;
import com.opensymphony.oscache.base.events.CacheEntryEvent;
import com.opensymphony.oscache.base.events.CacheEntryEventListener;
import com.opensymphony.oscache.base.events.CacheGroupEvent;
import com.opensymphony.oscache.base.events.CachePatternEvent;
import com.opensymphony.oscache.base.events.CachewideEvent;

public class OSCacheEntryEventListener implements CacheEntryEventListener {
    
    /**
     * Package-private and set once by the constructor; it is the provider's own stats object, not
     * a copy.
     */
    CacheStats stats;

    public OSCacheEntryEventListener(CacheStats stats) {
        this.setStats(stats);
    }

    public void cacheEntryAdded(CacheEntryEvent event) {
                                                                                  
        this.getStats().incStat(CacheStats.CACHE_CREATIONS);
    }

    public void cacheEntryFlushed(CacheEntryEvent event) {
		this.getStats().incStat(CacheStats.CACHE_REAPS);              
    }

    public void cacheEntryRemoved(CacheEntryEvent event) {
		this.getStats().incStat (CacheStats.CACHE_DELETIONS);
    }

    public void cacheEntryUpdated(CacheEntryEvent event) {
		// This literal has no CacheStats constant, so readers of the stats must use this exact
		// string.
		this.getStats().incStat("updates");
    }

    public void cacheGroupFlushed(CacheGroupEvent event) {
        // Do nothing for now
    }

    public void cachePatternFlushed(CachePatternEvent event) {
        // Do nothing for now
    }

    public void cacheFlushed(CachewideEvent event) {
        // Do nothing for now
    }
    
        /**
         * @return Returns the stats.
         */
        private CacheStats getStats() {
            return stats;
        }

        /**
         * @param stats The stats to set.
         */
        private void setStats(CacheStats stats) {
            this.stats = stats;
        }
}
