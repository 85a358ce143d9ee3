/*
 * Tests OSCacheProvider through small caches built by cache(), which sets only the maximum
 * capacity. Statistics are read through count(), which reads an absent statistic as 0. The cases
 * cover plain puts and gets, read-through lookups with a value provider, least-recently-used
 * eviction and resizing, stale entries judged by an ExpirationPolicy, and removal.
 */
package cat.cis.tuf.sys.common.cache.oscache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cat.cis.tuf.sys.common.cache.CacheConfig;
import cat.cis.tuf.sys.common.cache.CacheProvider;
import cat.cis.tuf.sys.common.cache.CacheValueProvider;
import cat.cis.tuf.sys.common.cache.ExpirationPolicy;
import cat.cis.tuf.sys.common.histogram.TimeBasedHistogram;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class OSCacheProviderTest {

	// a miss left without its update cancelled blocks the next lookup of that key
	@Rule
	public Timeout timeout = Timeout.seconds(10);

	/** Answers key#n, n counting its calls, or null when built with nulls set. */
	static class CountingProvider implements CacheValueProvider {
		/**
		 * Counts every call, so a test can tell a hit (no call) from a miss.
		 */
		int calls;
		boolean nulls;

		public Object getValue(String key) {
			calls++;
			return nulls ? null : key + "#" + calls;
		}
	}

	/**
	 * Gives every entry a lifetime of 1 and the same refresh answer for any key, so a test chooses
	 * between a refresh and a stale hit directly.
	 */
	static class Policy implements ExpirationPolicy {
		boolean refresh;

		Policy(boolean refresh) {
			this.refresh = refresh;
		}

		public boolean shouldRefresh(String key, Object value) {
			return refresh;
		}

		public int getLifetime() {
			return 1;
		}
	}

	static OSCacheProvider cache(int capacity) {
		Properties props = new Properties();
		props.setProperty(CacheConfig.KEY_MAX_CAPACITY, String.valueOf(capacity));
		OSCacheProvider cache = new OSCacheProvider();
		cache.initialize(props);
		return cache;
	}

	static long count(CacheProvider cache, String name) {
		TimeBasedHistogram hist = cache.getCacheStats().getHist(name);
		// A statistic that was never incremented has no histogram, so it reads as 0 instead of
		// throwing.
		return hist == null ? 0 : hist.getTotal();
	}

	@Test
	public void storesLooksUpAndCounts() {
		OSCacheProvider cache = cache(10);
		cache.addValue("k", "v");
		// Adding the same key again counts as an update, not a second creation.
		cache.addValue("k", "w");
		assertEquals("w", cache.getValue("k"));
		assertNull(cache.getValue("none"));
		assertEquals(1, cache.getSize());
		assertEquals(1, count(cache, "hits"));
		assertEquals(1, count(cache, "misses"));
		assertEquals(1, count(cache, "creations"));
		assertEquals(1, count(cache, "updates"));
	}

	@Test
	public void valueProviderFillsAMissOnceAndNullIsNotCached() {
		OSCacheProvider cache = cache(10);
		CountingProvider provider = new CountingProvider();
		assertEquals("a#1", cache.getValue("a", provider));
		assertEquals("a#1", cache.getValue("a", provider));
		assertEquals(1, provider.calls);

		CountingProvider nulls = new CountingProvider();
		nulls.nulls = true;
		// A null answer is returned but not stored. The second lookup asks again (2 calls), and
		// the size stays 1, holding only a.
		assertNull(cache.getValue("n", nulls));
		assertNull(cache.getValue("n", nulls));
		assertEquals(2, nulls.calls);
		assertEquals(1, cache.getSize());
		assertEquals(0, count(cache, "provideNewValue:cancel failures"));

		try {
			cache.getValue("f", new CacheValueProvider() {
				public Object getValue(String key) {
					throw new IllegalStateException("down");
				}
			});
			fail();
		}
		catch (IllegalStateException expected) {
		}
		// After the provider threw, f is neither stored nor blocked, so a fresh provider is asked
		// and answers f#1.
		assertEquals("f#1", cache.getValue("f", new CountingProvider()));
	}

	@Test
	public void leastRecentlyUsedIsEvictedAndCapacityCanChange() {
		OSCacheProvider cache = cache(2);
		cache.addValue("a", "1");
		cache.addValue("b", "2");
		// Reading a makes b the least recently used, so adding c beyond capacity 2 evicts b.
		cache.getValue("a");
		cache.addValue("c", "3");
		assertNull(cache.getValue("b"));
		assertEquals("1", cache.getValue("a"));
		assertEquals("3", cache.getValue("c"));

		// Shrinking changes only the current capacity, and the configured 2 stays. The next add
		// then trims the cache to one entry.
		cache.setMaxCapacity(1);
		assertEquals("Configured capacity=2, Current capacity=1", cache.getConfiguration());
		cache.addValue("d", "4");
		assertEquals(1, cache.getSize());
	}

	@Test
	public void staleEntryFollowsThePolicy() throws InterruptedException {
		OSCacheProvider cache = cache(10);
		CountingProvider provider = new CountingProvider();
		cache.addValue("k", "old");
		// Sleeps just past the policy's lifetime of 1 so that k is stale.
		Thread.sleep(1100);

		// A stale entry that the policy declines to refresh is served as it is and counted as a
		// stale hit, without asking the provider.
		assertEquals("old", cache.getValue("k", provider, new Policy(false)));
		assertEquals(1, count(cache, "stale hits"));
		assertEquals(0, provider.calls);

		// When the policy says refresh, the provider's answer replaces the stored value, as the
		// plain lookup after it shows.
		assertEquals("k#1", cache.getValue("k", provider, new Policy(true)));
		assertEquals("k#1", cache.getValue("k"));
		assertEquals(0, count(cache, "getValue:cancel failures"));
	}

	@Test
	public void removeValueTakesTheEntryOut() {
		OSCacheProvider cache = cache(10);
		cache.addValue("k", "v");
		cache.addValue("j", "w");
		assertEquals("v", cache.removeValue("k"));
		assertNull(cache.getValue("k"));
		assertEquals("w", cache.getValue("j"));
		assertEquals(1, cache.getSize());
		assertEquals(1, count(cache, "deletions"));

		// Removing an absent key returns null and does not count as a deletion.
		assertNull(cache.removeValue("k"));
		assertEquals(1, cache.getSize());
		assertEquals(1, count(cache, "deletions"));
	}
}
