/*
 * Sends each value through a ValueBasedAlgorithm to choose its bin and, for accepted values, keeps
 * the running mean, minimum and maximum, both overall and per bin. Until another algorithm is set,
 * the default null algorithm maps every value to -1, so each increment is rejected and only the
 * error count grows. The per-bin statistic arrays share indexes with the bin counts and are sized
 * from numBins in the constructor.
 */
package cat.cis.tuf.sys.common.histogram;

public class ValueBasedHistogram extends Histogram
{
    private double averageValue;
    private double averageValues[];
    /**
     * Default rejects every value; the two-argument constructor or setAlgo replaces it.
     */
    private ValueBasedAlgorithm algo = new NullValueBasedAlgorithm();

    /**
     * These start at sentinels, MAX_VALUE for minimums and MIN_VALUE for maximums, so the first
     * accepted value replaces them; a bin that never receives a value keeps its sentinels.
     */
    private long minValue;
    private long maxValue;
    private long[] minValues;
    private long[] maxValues;

    /***
     * Construct a histogram with the specified number of bins.
     *
     * @param numBins The number of bins to construct
     */
    public ValueBasedHistogram(int numBins)
    {
        super( numBins );
        setAverageValue( 0 );
        setMinValue( Long.MAX_VALUE );
        setMaxValue( Long.MIN_VALUE );
        setAverageValues( new double[numBins] );
        setMinValues( new long[numBins] );
        setMaxValues( new long[numBins] );
    }

    /**
     * Constructs a histogram with the specified number of bins and an algorithm for calculating
     * the bin a value will reside in.
     *
     * @param numBins The number of bins to construct
     * @param algorithm the algorithm mapping a value to its bin
     */
    public ValueBasedHistogram(int numBins, ValueBasedAlgorithm algorithm)
    {
        this( numBins );
        setAlgo( algorithm );
    }

    /**
     * Increments the bin in which the specified value resides.
     * @param value the value used in locating the histogram bin
     */
    public synchronized void increment(long value)
    {
        int bin = getAlgo().calcBinIndex( getNumBins(), value );

        // Indexes outside 0 to numBins - 1, including -1, count as errors and leave every
        // statistic unchanged.
        if (isIndexOK( bin ))
        {
            // The bin and the total must be raised before doUpdates, because updateAverages
            // divides by them as the new count n.
            incrementBin( bin );
            doUpdates( bin, value );
        }
    }

    protected synchronized void doUpdates(int binNum, long value)
    {
        updateAverages( binNum, value );
        updateMins( binNum, value );
        updateMaxs( binNum, value );
    }

    /**
     * Incremental mean avg += (value - avg) / n, with n the count that already includes this
     * value; e.g. a mean of 10 over one value, then 20 arriving with n = 2, gives 10 + 10 / 2 =
     * 15. The per-bin mean uses that bin's count in the same way.
     */
    protected synchronized void updateAverages(int binNum, long value)
    {
        // Update average for entire histogram
        double delta = (value - getAverageValue()) / getTotal();
        setAverageValue( getAverageValue() + delta );

        // Update average for this bin
        delta = (value - getAverageValue( binNum )) / getBin( binNum );
        setAverageValue( binNum, getAverageValue( binNum ) + delta );
    }

    public double getAverageValue()
    {
        return averageValue;
    }
    public void setAverageValue(double newAverageValue)
    {
        averageValue = newAverageValue;
    }
    /**
     * Reads the array directly, so an index outside the bins throws ArrayIndexOutOfBoundsException
     * instead of counting an error.
     */
    public double getAverageValue(int binNum)
    {
        return getAverageValues()[binNum];
    }
    private void setAverageValue(int binNum, double newAverageValue)
    {
        getAverageValues()[binNum] = newAverageValue;
    }
    private ValueBasedAlgorithm getAlgo()
    {
        return algo;
    }
    public void setAlgo(ValueBasedAlgorithm newAlgo)
    {
        algo = newAlgo;
    }
    private double[] getAverageValues()
    {
        return averageValues;
    }
    /**
     * Replacing the array also zeroes each entry, resetting all per-bin means.
     */
    public void setAverageValues(double[] newAverageValues)
    {
        averageValues = newAverageValues;
        for (int i = 0; i < averageValues.length; i++)
        {
            setAverageValue( i, 0 );
        }
    }
    protected synchronized void updateMins(int binNum, long value)
    {
        if ( value < getMinValue() )
            setMinValue( value );
        if ( value < getMinValue( binNum ) )
            setMinValue( binNum, value );
    }
    protected synchronized void updateMaxs(int binNum, long value)
    {
        if ( value > getMaxValue() )
            setMaxValue( value );
        if ( value > getMaxValue( binNum ) )
            setMaxValue( binNum, value );
    }
    public long getMinValue(int binNum)
    {
        return getMinValues()[binNum];
    }

    public long getMaxValue(int binNum)
    {
        return getMaxValues()[binNum];
    }
    private void setMinValue(int binNum, long newMinValue)
    {
        getMinValues()[binNum] = newMinValue;
    }
    private void setMaxValue(int binNum, long newMaxValue)
    {
        getMaxValues()[binNum] = newMaxValue;
    }
    public long getMaxValue()
    {
        return maxValue;
    }
    private long[] getMaxValues()
    {
        return maxValues;
    }
    public long getMinValue()
    {
        return minValue;
    }
    private long[] getMinValues()
    {
        return minValues;
    }
    public void setMaxValue(long newMaxValue)
    {
        maxValue = newMaxValue;
    }
    /**
     * Each entry is reset to Long.MIN_VALUE, so the first value placed in a bin sets its maximum.
     */
    public void setMaxValues(long[] newMaxValues)
    {
        maxValues = newMaxValues;
        for (int i = 0; i < maxValues.length; i++)
        {
            setMaxValue( i, Long.MIN_VALUE );
        }
    }
    public void setMinValue(long newMinValue)
    {
        minValue = newMinValue;
    }
    /**
     * Each entry is reset to Long.MAX_VALUE, so the first value placed in a bin sets its minimum.
     */
    public void setMinValues(long[] newMinValues)
    {
        minValues = newMinValues;
        for (int i = 0; i < minValues.length; i++)
        {
            setMinValue( i, Long.MAX_VALUE );
        }
    }
}
