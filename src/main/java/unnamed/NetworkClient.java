/*
 * A client with a request call and a receive callback, typed by the ResponseStruct it expects.
 */
package unnamed;

/**
 * Sends requests through MiddlewareProxy.request under an instance id from RequestIdManager and
 * gets the replies on the UI thread.
 */
public interface NetworkClient<T extends ResponseStruct> {
    void request();

    void receive(T data);
}
