/*
 * Maps a value to one of equal-width bins starting at a low bound and ignores the bin count, so
 * values past the last bin give indexes that the histogram rejects as errors.
 */
package cat.cis.tuf.sys.common.histogram;

public class FixedBinSizeValueAlgorithm implements ValueBasedAlgorithm {

    private long loValue;
    private long binSize;

    public FixedBinSizeValueAlgorithm(long loValue, long binSize)
    {
        setLoValue(loValue);
        setBinSize(binSize);
    }

    public int calcBinIndex(int numBins, long value)
    {
        if (value < getLoValue())
        {
            return -1;
        }
        else
        {
            // For example loValue 100 and binSize 50 put 260 in bin (260 - 100) / 50 = 3.
            return (int)((value - getLoValue()) / getBinSize());
        }
    }

    private long getBinSize()
    {
        return binSize;
    }

    private long getLoValue()
    {
        return loValue;
    }

    private void setBinSize(long newBinSize)
    {
        binSize = newBinSize;
    }

    private void setLoValue(long newLoValue)
    {
        loValue = newLoValue;
    }
}
