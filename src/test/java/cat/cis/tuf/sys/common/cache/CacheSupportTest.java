/*
 * Tests the cache support classes. NullCachePovider must store nothing yet still count its calls.
 * CacheConfig must read its three settings, or fall back to defaults and log a warning for each
 * bad or missing value. CacheStats must count by name and hand out a name iterator that later
 * increments do not disturb.
 */
package cat.cis.tuf.sys.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class CacheSupportTest {

	@Test
	public void nullProviderStoresNothingAndAsksEveryTime() {
		NullCachePovider cache = new NullCachePovider();
		// A one-element array lets the anonymous provider change the count. Each answer appends
		// the new count, so every call gives a distinct value.
		final int[] calls = new int[1];
		CacheValueProvider provider = new CacheValueProvider() {
			public Object getValue(String key) {
				return key + ++calls[0];
			}
		};
		cache.addValue("k", "v");
		assertNull(cache.getValue("k"));
		// Nothing was stored, so both lookups reach the provider and get k1, then k2.
		assertEquals("k1", cache.getValue("k", provider));
		assertEquals("k2", cache.getValue("k", provider));
		assertNull(cache.removeValue("k"));
		cache.refresh();
		assertEquals(0, cache.getSize());

		CacheStats stats = cache.getCacheStats();
		// Three gets: the plain lookup and the two provider lookups. addValue counts once as a
		// put.
		assertEquals(3, stats.getHist("gets").getTotal());
		assertEquals(1, stats.getHist("puts").getTotal());
		assertEquals(1, stats.getHist("deletes").getTotal());
		assertEquals(1, stats.getHist("refreshes").getTotal());
	}

	@Test
	public void configReadsValuesAndFallsBackWithAWarning() {
		Properties props = new Properties();
		props.setProperty(CacheConfig.KEY_INITIAL_CAPACITY, "7");
		props.setProperty(CacheConfig.KEY_MAX_CAPACITY, "8");
		props.setProperty(CacheConfig.KEY_MAX_INACTIVE_TIME, "9");
		CacheConfig config = new CacheConfig(props);
		assertEquals(7, config.getInitialCapacity());
		assertEquals(8, config.getMaxCapacity());
		assertEquals(9, config.getMaxInactiveTime());

		config = new CacheConfig(new Properties());
		assertEquals(128, config.getInitialCapacity());
		assertEquals(1024, config.getMaxCapacity());
		assertEquals(600, config.getMaxInactiveTime());

		final List records = new ArrayList();
		Logger logger = Logger.getLogger(CacheConfig.class.getName());
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}
			public void flush() {
			}
			public void close() {
			}
		};
		logger.addHandler(handler);
		// Keeps the captured warnings from also reaching the parent handlers.
		logger.setUseParentHandlers(false);
		try {
			props.setProperty(CacheConfig.KEY_MAX_CAPACITY, "abc");
			// The unparsable value falls back to the default of 1024 and logs one WARNING that
			// carries the parse exception.
			assertEquals(1024, new CacheConfig(props).getMaxCapacity());
			assertEquals(1, records.size());
			assertEquals(Level.WARNING, ((LogRecord) records.get(0)).getLevel());
			assertNotNull(((LogRecord) records.get(0)).getThrown());

			// Null properties give one warning per setting, taking the count from 1 to 4.
			assertEquals(600, new CacheConfig(null).getMaxInactiveTime());
			assertEquals(4, records.size());
		} finally {
			// Restores the shared Logger so later tests log normally.
			logger.removeHandler(handler);
			logger.setUseParentHandlers(true);
		}
	}

	@Test
	public void statsCountByNameAndIterateOverACopy() {
		CacheStats stats = new CacheStats();
		stats.incStat("a");
		stats.incStat("a");
		stats.incStat("b");
		assertEquals(2, stats.getHist("a").getTotal());
		assertNull(stats.getHist("c"));

		List names = new ArrayList();
		for (Iterator it = stats.getNameIterator(); it.hasNext();) {
			names.add(it.next());
			// Incrementing c while iterating neither throws nor adds c to the names, so the
			// iterator walks a snapshot. The loop runs twice, leaving c at 2.
			stats.incStat("c");
		}
		Collections.sort(names);
		assertEquals(Arrays.asList(new String[] {"a", "b"}), names);
		assertEquals(2, stats.getHist("c").getTotal());
	}
}
