/*
 * Implements CacheProvider without storing anything, so every lookup misses. The plain gets and
 * removals return null, size is 0, and the provider overloads return whatever the value provider
 * computes on each call. Each operation still counts into its own CacheStats entry (gets, puts,
 * deletes, refreshes).
 */
package cat.cis.tuf.sys.common.cache;

import java.util.Properties;

public class NullCachePovider implements CacheProvider {
	private CacheStats cacheStats = new CacheStats();
	
	private static final String STAT_GETS = "gets";
	private static final String STAT_PUTS = "puts";
	private static final String STAT_DELS = "deletes";
	private static final String STAT_REFRESHES = "refreshes";	

	public void initialize(Properties props) {
		// no initialization necessary
	}

	public Object getValue(String key) {
		this.getCacheStats().incStat(STAT_GETS);
		return null;
	}

	public Object getValue(String key, ExpirationPolicy expirationPolicy) {
		this.getCacheStats().incStat(STAT_GETS);
		return null;
	}

	public Object getValue(String key, CacheValueProvider provider) {
		// A null policy is harmless here because the four-argument form never reads it.
		return this.getValue(key, provider, null);
	}

	public Object getValue(String key, CacheValueProvider provider,
			ExpirationPolicy policy) {
		this.getCacheStats().incStat(STAT_GETS);		
		// Nothing is kept, so the provider runs on every request; a null provider raises
		// NullPointerException.
		return provider.getValue(key);
	}

	public Object removeValue(String key) {
		this.getCacheStats().incStat(STAT_DELS);
		return null;
	}

	public void addValue(String key, Object value) {
		this.getCacheStats().incStat(STAT_PUTS);
	}

	public void refresh() {
		this.getCacheStats().incStat(STAT_REFRESHES);
	}

	public int getSize() {
		return 0;
	}

	public CacheStats getCacheStats() {
		return cacheStats;
	}

	public String getConfiguration() {
		return "none";
	}

	public void setMaxCapacity(int capacity) {
		// no capacity required
	}

}
