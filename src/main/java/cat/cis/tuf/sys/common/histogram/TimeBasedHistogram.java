/*
 * Counts events per time slot in a circular buffer of bins covering the latest numBins times
 * binSize time units. baseTime is the start of the oldest slot and baseIndex the array bin that
 * holds it. increment maps the current time to a slot; when that slot lies past the window, the
 * window slides forward, the slots that left it are cleared, and the entry is tried again.
 * getCount and calcAverage read the bins without moving the window.
 */
package cat.cis.tuf.sys.common.histogram;

public class TimeBasedHistogram extends Histogram
{
    /**
     * Defaults give 144 bins of 600000 ms, ten minutes each, covering 24 hours with the
     * millisecond provider.
     */
    private static final int DEFAULT_NUM_BINS = 144;
    private static final long DEFAULT_BIN_SIZE = 600000;

    private long baseTime;
    private int baseIndex;
    private long binSize;
    private TimeProvider timeProvider;

    public TimeBasedHistogram()
    {
            this( DEFAULT_BIN_SIZE, DEFAULT_NUM_BINS );
    }

    public TimeBasedHistogram(long binSize, int numBins)
    {
            this( binSize, numBins, new MillisecondTimeProvider() );
    }

    public TimeBasedHistogram(long binSize, int numBins, TimeProvider timeProvider)
    {
        super( numBins );
        baseTime = 0;
        baseIndex = 0;
        setBinSize( binSize );
        setTimeProvider( timeProvider );
        // baseTime starts at 0, so this first move clears every bin when the current time lies
        // more than numBins bins past zero.
        setBaseTime( getTimeProvider().getCurrentTime() );
    }

    public synchronized void increment()
    {
        long curTime = getTimeProvider().getCurrentTime();

        if ( increment( curTime ) )
            return;

        // Entry not accepted - need to re-set baseTime
        setBaseTime( calcNewBaseTime( curTime ) );

        // try to put entry into histogram again
        increment( curTime );
    }

    /**
     * Turns the mean count per bin into a rate per timeUnits seconds; e.g. a mean of 30 per 600000
     * ms bin with timeUnits 60 gives 30 × 1000 × 60 / 600000 = 3.
     */
    public double calcAverage(long timeUnits)
    {
        return super.calcAverage() * getTimeProvider().getTimeUnitsPerSecond() * timeUnits / getBinSize();
    }

    private boolean increment(long curTime)
    {
        // E.g. baseTime 10, binSize 10 and 4 bins put time 35 in slot 2, stored at array bin (2 +
        // baseIndex) % 4.
        int timeSlot = (int) ((curTime - getBaseTime()) / getBinSize());

        if (timeSlot < getNumBins())
        {
            incrementBin( (timeSlot + getBaseIndex()) % getNumBins() );
            return true;
        }
        else
            return false;
    }

    //---------------------------------------------------------------------
    //   Return the cumulative count from the given time ago to the end of the histogram
    //---------------------------------------------------------------------
    public synchronized long getCount(long time)
    {
        long curTime = getTimeProvider().getCurrentTime();
        long delta = curTime - time;

        // A start time before the window is clamped to the window's start, so the whole window is
        // summed.
        if (delta < getBaseTime())
            delta = getBaseTime();

        int timeSlot = (int) ((delta - getBaseTime()) / getBinSize());

        long cumulativeCount = 0;

        if (  timeSlot < getNumBins() )
        {
            // Sums from the start slot through the window's last slot, wrapping around the array.
            int count = getNumBins() - timeSlot;
            int actualBin = 0;
            for (int i = 0; i < count; i++)
            {
                actualBin = (getBaseIndex() + timeSlot + i) % getNumBins();
                cumulativeCount = cumulativeCount + getBin( actualBin );
            }
        }
        return cumulativeCount;
    }
    
    /**
     * Picks the earliest slot start, stepping by binSize from baseTime, whose window end lies
     * after curTime; e.g. base 0, binSize 10, 4 bins and curTime 45 give 10. If no step within
     * numBins fits, the window restarts at curTime.
     */
    private long calcNewBaseTime(long curTime)
    {
        long newBaseTime = curTime;

        for (int i = 0; i < getNumBins(); i++)
            if (getBaseTime() + (i * getBinSize()) + (getNumBins() * getBinSize()) > curTime)
            {
                newBaseTime = (getBaseTime() + (i * getBinSize()));
                break;
            }

        return newBaseTime;
    }

    private void clearBins(int howMany)
    {
        for (int i=0; i < howMany; i++)
            setBin((i + getBaseIndex()) % getNumBins(), 0);
    }

    private void setBaseTime(long newBaseTime)
    {
        // Number of whole slots the window moves; that many of the oldest slots, from baseIndex
        // on, are cleared and baseIndex moves past them. A jump of more than numBins clears every
        // bin and keeps baseIndex.
        int clearMe = (int) ((newBaseTime - baseTime) / getBinSize());

        if (clearMe > getNumBins())
        {
            clearMe = 0;
            clearBins( getNumBins() );
        }
        else
            clearBins( clearMe );

        setBaseIndex( clearMe + baseIndex );
        baseTime = newBaseTime;
    }

    private long getBaseTime()
    {
        return baseTime;
    }
    
    private long getBinSize()
    {
        return binSize;
    }

    private void setBinSize(long newBinSize)
    {
        binSize = newBinSize;
    }

    private TimeProvider getTimeProvider()
    {
        return timeProvider;
    }

    private void setTimeProvider(TimeProvider timeProvider)
    {
       this.timeProvider = timeProvider;
    }

    private int getBaseIndex()
    {
        return baseIndex;
    }

    private void setBaseIndex(int newBaseIndex)
    {
        baseIndex = newBaseIndex % getNumBins();
    }

}
