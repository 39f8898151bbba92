/*
 * Declares three ways to run a request: with a listener, for a Response, or for the parsed body
 * directly. The config field is shared by all three.
 */
package unnamed;

/**
 * A request built from a RequestConfig and run through HttpRequestManager.
 */
public abstract class BaseRequest<T> {
    public RequestConfig config;

    public abstract void executeAsync(ResponseListener<T> listener);

    public abstract Response<T> executeForResponse();

    public abstract T executeForJson();
}
