package cat.cis.tuf.sys.common.histogram;

/**
 * Clock for TimeBasedHistogram. Bin sizes there are in the same units as getCurrentTime.
 */
public interface TimeProvider {
    
    /**
    The number of "time units" per second, where the concept of a "time unit" depends on the implementation.
    This information is needed because the timeprovider may return values in different units, e.g.
    milliseconds, microseconds, nanoseconds, etc.
    */ 
    public long getTimeUnitsPerSecond();

    /**
    Return the current time.
    */
    public long getCurrentTime();
}
