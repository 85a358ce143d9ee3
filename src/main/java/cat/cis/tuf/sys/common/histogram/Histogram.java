/*
 * Counts events in a fixed array of bins, keeping a total of accepted increments and a count of
 * rejected bin indexes. Every indexed access goes through isIndexOK, which guards the array and
 * also records each bad index as an error, so reading a missing bin raises the error count too.
 * Subclasses choose the bin and call incrementBin.
 */
package cat.cis.tuf.sys.common.histogram;

public class Histogram
{
    private long bins[];
    private int numBins;
    private long total;
    private long errors;    //  array indexes are out of bounds, etc
    /**
     * Creation time in milliseconds from the system clock.
     */
    private long inception;

    public Histogram(int numBins)
    {
        setNumBins( numBins );
        setTotal( 0 );
        setErrors( 0 );
        setInception( System.currentTimeMillis() );
    }

    public synchronized long getTotal()
    {
        return total;
    }

    private void setBins(long newBins[])
    {
        bins = newBins;
    }

    private void setTotal(long newTotal)
    {
        total = newTotal;
    }

    private void setNumBins(int newNumBins)
    {
        numBins = newNumBins;
        setBins( new long[getNumBins()] );
    }

    public synchronized void incrementBin(int binNum)
    {
        if (isIndexOK( binNum ))
        {
            setBin( binNum, getBin( binNum ) + 1 );
            setTotal( getTotal() + 1 );
        }
    }

    /**
     * Overwrites a count without touching total, so total and the sum of the bins can differ
     * afterwards.
     */
    public synchronized void setBin(int binNum, long newVal)
    {
        if (isIndexOK( binNum ))
            bins[binNum] = newVal;
    }
    
    //---------------------------------------------------------------------
    //   Return the count in bin specified by bin
    //---------------------------------------------------------------------
    public synchronized long getBin(int binNum)
    {
        if (isIndexOK( binNum ))
            return bins[binNum];
        else
            return 0;
    }

    public int getNumBins()
    {
        return numBins;
    }

    /**
     * An out-of-range index returns false and adds one to errors.
     */
    protected boolean isIndexOK(int binNum)
    {
        boolean result = binNum >= 0 && binNum < getNumBins();
        if (result)
            return true;
        else
        {
            incrementErrors();
            return false;
        }
    }

    public long getErrors()
    {
        return errors;
    }

    private void setErrors(long newErrors)
    {
        errors = newErrors;
    }

    private synchronized void incrementErrors()
    {
        setErrors( getErrors() + 1 );
    }

    public synchronized double calcAverage()
    {
        long sumOfAllCounts = 0;
        for (int i = 0; i < getNumBins(); i++)
            sumOfAllCounts += getBin( i );
        // Mean count per bin; with zero bins the division gives NaN.
        return ((double) sumOfAllCounts) / getNumBins();
    }

    public long getInception()
    {
        return inception;
    }

    private void setInception(long newInception)
    {
        inception = newInception;
    }
}
