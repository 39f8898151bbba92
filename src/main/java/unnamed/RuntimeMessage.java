package unnamed;

/**
 * A reply that the middleware hands to a component container.
 */
public class RuntimeMessage implements ResponseStruct {
}
