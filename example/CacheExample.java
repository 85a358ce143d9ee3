/*
 * Looks up each argument through an OSCacheProvider that must be initialized before any lookup. An
 * anonymous provider builds values on a miss. The statistics then show what those lookups did.
 */
import cat.cis.tuf.sys.common.cache.CacheStats;
import cat.cis.tuf.sys.common.cache.CacheValueProvider;
import cat.cis.tuf.sys.common.cache.oscache.OSCacheProvider;
import cat.cis.tuf.sys.common.util.TUFSysUtils;

import java.util.Iterator;

/**
 * Looks up each key given on the command line through an OSCacheProvider set up from the
 * "cache" properties, then prints the configuration and the cache statistics.
 */
public class CacheExample {

	public static void main(String[] args) {
		OSCacheProvider cache = new OSCacheProvider();
		cache.initialize(TUFSysUtils.getInstance().getProperties("cache"));

		// Builds the value from the key alone. The cache calls it only for keys it does not hold,
		// so repeating an argument prints the cached value.
		CacheValueProvider provider = new CacheValueProvider() {
			public Object getValue(String key) {
				return "value of " + key;
			}
		};
		for (int i = 0; i < args.length; i++) {
			System.out.println(args[i] + " = " + cache.getValue(args[i], provider));
		}

		System.out.println(cache.getConfiguration());
		CacheStats stats = cache.getCacheStats();
		// Only statistics that were incremented have a name here. A name that was never counted
		// has no histogram.
		for (Iterator names = stats.getNameIterator(); names.hasNext();) {
			String name = (String) names.next();
			System.out.println(name + ": " + stats.getHist(name).getTotal());
		}
	}
}
