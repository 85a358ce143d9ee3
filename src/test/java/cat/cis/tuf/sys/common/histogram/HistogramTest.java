/*
 * Tests the histograms. A TimeBasedHistogram runs on a hand-set clock, and its counts slide as
 * time moves. ValueBasedHistograms pick each value's bin with a fixed-size, a ranged or the
 * default algorithm, and count out-of-range values as errors.
 */
package cat.cis.tuf.sys.common.histogram;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HistogramTest {

	/**
	 * Runs at 10 time units per second, and a test moves time just by assigning now.
	 */
	static class Clock implements TimeProvider {
		long now;

		public long getTimeUnitsPerSecond() {
			return 10;
		}

		public long getCurrentTime() {
			return now;
		}
	}

	@Test
	public void timeBinsSlideWithTheClock() {
		Clock clock = new Clock();
		TimeBasedHistogram hist = new TimeBasedHistogram(10, 5, clock);
		hist.increment();
		clock.now = 15;
		hist.increment();
		hist.increment();
		clock.now = 45;
		hist.increment();
		// At now=45 a 20-unit count sees only the increment at 45, while 50 units reach back to
		// time 0 and see all 4.
		assertEquals(1, hist.getCount(20));
		assertEquals(4, hist.getCount(50));

		// one bin past the window: the oldest bin (time 0) is cleared
		clock.now = 57;
		hist.increment();
		// The increment at 0 is gone, leaving 15, 15, 45 and 57 for a total of 4 over 100 units.
		// Only the latest two fall within 10 units.
		assertEquals(4, hist.getCount(100));
		assertEquals(2, hist.getCount(10));
		assertEquals(5, hist.getTotal());

		// far past the window: every bin is cleared
		clock.now = 1000;
		hist.increment();
		assertEquals(1, hist.getCount(1000));
		// Only one increment survives the reset. The expected value works out as 0.2 × 10 × 60 /
		// 10 = 12.
		assertEquals(0.2 * 10 * 60 / 10, hist.calcAverage(60), 1e-9);
	}

	@Test
	public void fixedBinsKeepCountsAndStatistics() {
		// The counts show 100 and 105 in bin 0 and 125 in bin 2. 99 and 130 fall outside the three
		// bins and count as errors, left out of totals and averages: (100+105+125)/3 = 110.
		ValueBasedHistogram hist = new ValueBasedHistogram(3, new FixedBinSizeValueAlgorithm(100, 10));
		long[] values = {100, 105, 125, 99, 130};
		for (int i = 0; i < values.length; i++)
			hist.increment(values[i]);
		assertEquals(2, hist.getBin(0));
		assertEquals(0, hist.getBin(1));
		assertEquals(1, hist.getBin(2));
		assertEquals(3, hist.getTotal());
		assertEquals(2, hist.getErrors());
		assertEquals(110.0, hist.getAverageValue(), 1e-9);
		assertEquals(102.5, hist.getAverageValue(0), 1e-9);
		assertEquals(100, hist.getMinValue());
		assertEquals(125, hist.getMaxValue());
		assertEquals(100, hist.getMinValue(0));
		assertEquals(105, hist.getMaxValue(0));
	}

	@Test
	public void variableBinsUseInclusiveRanges() {
		long[][] ranges = {{0, 9}, {10, 19}, {50, 100}};
		// Ranges are inclusive at both ends, so 10 and 19 go to bin 1 and 100 goes to bin 2. 30
		// falls in the gap between ranges and counts as an error.
		ValueBasedHistogram hist = new ValueBasedHistogram(3, new VariableBinSizeValueAlgorithm(ranges));
		long[] values = {5, 10, 19, 30, 100};
		for (int i = 0; i < values.length; i++)
			hist.increment(values[i]);
		assertEquals(1, hist.getBin(0));
		assertEquals(2, hist.getBin(1));
		assertEquals(1, hist.getBin(2));
		assertEquals(1, hist.getErrors());
		assertEquals(14.5, hist.getAverageValue(1), 1e-9);
		assertEquals(10, hist.getMinValue(1));
		assertEquals(19, hist.getMaxValue(1));
	}

	@Test
	public void defaultAlgorithmOnlyCountsErrors() {
		ValueBasedHistogram hist = new ValueBasedHistogram(2);
		hist.increment(5);
		assertEquals(0, hist.getTotal());
		assertEquals(1, hist.getErrors());
		// With nothing counted, the minimum keeps its starting value of Long.MAX_VALUE.
		assertEquals(Long.MAX_VALUE, hist.getMinValue());
	}
}
