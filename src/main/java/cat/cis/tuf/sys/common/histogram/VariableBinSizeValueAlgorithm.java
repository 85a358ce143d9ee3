/*
 * Returns the first of numBins inclusive [low, high] ranges that holds the value, so with
 * overlapping rows the earlier row wins; e.g. ranges {{0,9},{10,99}} put 10 in bin 1 and 100 in
 * none (-1).
 */
package cat.cis.tuf.sys.common.histogram;

public class VariableBinSizeValueAlgorithm implements ValueBasedAlgorithm
{

    private long[][] binRanges;

    public VariableBinSizeValueAlgorithm(long[][] ranges)
    {
        setBinRanges(ranges);
    }

    public int calcBinIndex(int numBins, long value)
    {
        int binNum = -1;
        for (int i = 0; i < numBins; i++)
        {
            if ((value >= getBinRanges()[i][0]) && (value <= getBinRanges()[i][1]))
            {
                binNum = i;
                break;
            }
        }
        return binNum;
    }
    public long[][] getBinRanges()
    {
        return binRanges;
    }
    private void setBinRanges(long[][] newBinRanges)
    {
        binRanges = newBinRanges;
    }
}
