/*
 * Yields null for any key, so OSCacheProvider caches nothing.
 */
package cat.cis.tuf.sys.common.cache;

public class NullCacheValueProvider implements CacheValueProvider {

	public Object getValue(String key) {
		return null;
	}
}
