/*
 * Plain start, end and step values with getters only; step starts at 1 and nothing checks the
 * values.
 */
package unnamed;

/**
 * The range a curve shows: first and last point and the step between them.
 */
public class CurveParams {
    public int start;
    public int end;
    public int step = 1;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getStep() {
        return step;
    }
}
