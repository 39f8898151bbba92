package unnamed;

/**
 * The callback a caller of HttpRequestManager gives for a request.
 */
public interface ResponseListener<T> extends ResponseCallback<T> {
}
