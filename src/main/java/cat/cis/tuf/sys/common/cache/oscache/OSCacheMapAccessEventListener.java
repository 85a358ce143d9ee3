/*
 * Counts OSCache map access events into a CacheStats object, choosing the counter by event type:
 * hits, stale hits, misses, and any other type under a catch-all name. OSCacheProvider registers
 * it with the same stats object as the entry listener.
 */
package cat.cis.tuf.sys.common.cache.oscache;

import cat.cis.tuf.sys.common.cache.CacheStats;
import com.opensymphony.oscache.base.events.CacheMapAccessEvent;
import com.opensymphony.oscache.base.events.CacheMapAccessEventListener;
import com.opensymphony.oscache.base.events.CacheMapAccessEventType;

public class OSCacheMapAccessEventListener implements CacheMapAccessEventListener {

	CacheStats stats;
	
	public OSCacheMapAccessEventListener(CacheStats stats) {
		this.setStats(stats);
	}

	public void accessed(CacheMapAccessEvent event)	
	{
	    CacheMapAccessEventType eventType = event.getEventType();

	    // Types are compared by reference against the library's constants. Stale hits and the
	    // catch-all use literal names instead of CacheStats constants.
	    if (eventType == CacheMapAccessEventType.HIT)
		getStats().incStat(CacheStats.CACHE_HITS);
	    else if (eventType == CacheMapAccessEventType.STALE_HIT)
		getStats().incStat("stale hits");
	    else if (eventType == CacheMapAccessEventType.MISS)
			getStats().incStat(CacheStats.CACHE_MISSES);
		else
            getStats().incStat("unknown map access events");
        }

	/**
	 * @return Returns the stats.
	 */
	public CacheStats getStats() {
		return stats;
	}

	/**
	 * @param stats The stats to set.
	 */
	public void setStats(CacheStats stats) {
		this.stats = stats;
	}
}
