/*
 * Holds a dispatch length and an optional range. refresh rederives the length as the range's point
 * count, while setDispatchLength sets it directly.
 */
package unnamed;

/**
 * The points of a curve: how many are laid out (dispatch length), their range, and the price
 * mode and adjustment flag they are shown with.
 */
public class CurveDataSet {

    /** The points a curve spans, in steps. */
    public static class Range {
        public int start;
        public int end;
        public int step = 1;

        public int getTotalPoint() {
            // Integer division drops a partial step, so 0 to 10 by 3 gives 3; a zero step gives 0
            // instead of throwing.
            return step == 0 ? 0 : (end - start) / step;
        }
    }

    /**
     * Stays -1 until it is set or refreshed.
     */
    public int dispatchLength = -1;
    public Range range;
    public int mode;
    public int quanState;
    public int flag;

    public int getDispatchLength() {
        return dispatchLength;
    }

    public void setDispatchLength(int dispatchLength) {
        this.dispatchLength = dispatchLength;
    }

    public Range getRange() {
        return range;
    }

    /**
     * Builds a new Range on each call rather than editing the old one.
     */
    public void setRange(int start, int end, int step) {
        range = new Range();
        range.start = start;
        range.end = end;
        range.step = step;
    }

    public int getMode() {
        return mode;
    }

    /** The price mode with the adjustment (quan) state it is shown in. */
    public void setMode(int mode, int quanState) {
        this.mode = mode;
        this.quanState = quanState;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /** Lays the set out again over its range. */
    public void refresh() {
        // Without a range, the length is left as it was.
        if (range != null) {
            dispatchLength = range.getTotalPoint();
        }
    }
}
