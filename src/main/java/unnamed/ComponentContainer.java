package unnamed;

/**
 * A component that sends requests and gets RuntimeMessage replies.
 */
public interface ComponentContainer extends NetworkClient<RuntimeMessage> {
}
