package cat.cis.tuf.sys.common.histogram;

/**
 * Supplies the system clock in milliseconds, hence 1000 units per second.
 */
public class MillisecondTimeProvider implements TimeProvider
{
    public long getCurrentTime()
    {
        return System.currentTimeMillis();
    }

    public long getTimeUnitsPerSecond()
    {
        return 1000;
    }
}
