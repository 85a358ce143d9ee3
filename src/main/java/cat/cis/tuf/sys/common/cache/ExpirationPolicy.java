package cat.cis.tuf.sys.common.cache;

/**
 * OSCacheProvider treats a lifetime of 0 as never expire.
 */
public interface ExpirationPolicy {
	
	/**
	 * Determines if the object should be pulled out of cache.
	 * 
	 * @param key the cache key
	 * @param value the cache value
	 * @return true if the policy determines the entry needs refresh or is invalid 
	 */
	public boolean shouldRefresh(String key, Object value);
	
	/**
	 * Gets the lifetime (in seconds) of data based on this policy
	 * @return lifetime (in seconds) of data based on this policy
	 */
	public int getLifetime();
}
