package unnamed;

/**
 * Sends requests through MiddlewareProxy.request under an instance id from RequestIdManager and
 * gets the replies on the UI thread.
 */
public interface NetworkClient {
    void request();

    void receive(ResponseStruct data);
}
