package unnamed;

/**
 * What a curve event carries to the listeners of its page; the controller hands it on as it is.
 */
public class CurveEvent {
}
