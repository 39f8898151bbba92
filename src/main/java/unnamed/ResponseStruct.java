package unnamed;

/**
 * A server reply handed to a NetworkClient.
 */
public interface ResponseStruct {
}
