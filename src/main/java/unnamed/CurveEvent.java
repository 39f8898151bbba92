package unnamed;

/**
 * What a curve event carries: the position and value touched.
 */
public class CurveEvent {
    public int position;
    public double value;
}
