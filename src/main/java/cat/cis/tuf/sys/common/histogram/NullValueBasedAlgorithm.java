package cat.cis.tuf.sys.common.histogram;

/**
 * Maps every value to -1, so each increment on a histogram using it only raises the error count.
 */
public class NullValueBasedAlgorithm implements ValueBasedAlgorithm {

    /**
     * Note: Always returns -1, which will cause the histogram to ignore all values
     *
     * @param numBins the number of bins in the histogram
     * @param value not used
     * @return always -1
     */
    public int calcBinIndex(int numBins, long value)
    {
        // This algorithm basically ignores all values!
        return -1;
    }
}
