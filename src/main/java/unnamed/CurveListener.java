/*
 * Implemented by curves; each page event arrives as an int type together with its CurveEvent.
 */
package unnamed;

/**
 * A curve that takes events of its page.
 */
public interface CurveListener {
    void onCurveEvent(int type, CurveEvent params);
}
