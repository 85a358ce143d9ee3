package cat.cis.tuf.sys.common.histogram;

/**
 * An out-of-range index is not an exception: the histogram rejects it and counts an error.
 */
public interface ValueBasedAlgorithm
{
    /**
     * The method calculates the histogram bin index the specified value resides in. The bin index must
     * be less than the specified number of bins and greater than or equal to 0.
     * 
     * @param numBins the number of bins the histogram contains
     * @param value the value used in the calculation
     * @return the index for the histogram bin the value belongs or -1 if no such bin exists.
     */
    public int calcBinIndex(int numBins, long value);
}
