package cat.cis.tuf.sys.common.cache;

import java.util.Properties;

/**
 * Cache abstraction. The plain getValue only reads. The overloads that take a CacheValueProvider
 * fill a miss from that provider, and the overloads that take an ExpirationPolicy let it decide
 * whether stale content is reused. Implementations include a null provider that never stores and
 * an OSCache-backed one.
 */
public interface CacheProvider {
	
	/**
	 * Initializes the cache
	 * @param props
	 */
	public void initialize(Properties props);
	
	/**
	 * Gets the specified key or null if not found
	 * @param key
	 * @return
	 */
	public Object getValue(String key);
	
	/**
	 * Returns the specified key if the cache is valid (or null if not found)
	 * @param key
	 * @param expirationPolicy
	 * @return
	 */
	public Object getValue (String key, ExpirationPolicy expirationPolicy);
	
	/**
	 * Gets the specified key or adds it if not found or uses the provider to calculate it
	 * @param key
	 * @param provider
	 * @return
	 */
	public Object getValue (String key, CacheValueProvider provider);
	
	/**
	 * Gets the specified key or adds it if invalid, or uses the proivder to calculate it if invalid
	 * @param key
	 * @param provider
	 * @param policy
	 * @return
	 */
	public Object getValue (String key, CacheValueProvider provider, ExpirationPolicy policy);
	
	/**
	 * Forces the value to be removed from cache
	 * @param key
	 * @return
	 */
	public Object removeValue(String key);
	
	/**
	 * Adds a key to the cache 
	 * @param key
	 * @param value
	 */
	public void addValue(String key, Object value);
	
	/**
	 * Refreshes the Cache
	 *
	 */
	public void refresh();
	
	/**
	 * Gets the size of the cache
	 * @return
	 */
	public int getSize();
	
	/**
	 * Gets the statistics for cache
	 * @return
	 */
	public CacheStats getCacheStats();
	
	/**
	 * Gets a text string representing the cache configuration
	 * @return
	 */
	public String getConfiguration();
	
	/**
	 * Sets max cache capacity
	 * @param capacity
	 */
	public void setMaxCapacity(int capacity);

}
