/*
 * Computes a value for a cache key that the cache cannot supply.
 */
package cat.cis.tuf.sys.common.cache;

public interface CacheValueProvider {
	
	public Object getValue(String key);

}
