/*
 * Ties an HTTP request and its settings to a parse step that turns the raw body into T.
 */
package unnamed;

/**
 * A request whose answer is parsed into T.
 */
public interface ParsableRequest<T> extends HttpRequest, RequestSetting {
    T parse(ResponseHeaders headers, byte[] data) throws Exception;
}
