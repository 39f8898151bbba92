/*
 * The immutable result handed to callbacks, keeping the request it answers.
 */
package unnamed;

/**
 * The answer to a request that was sent, with its headers, parsed data, time taken and error.
 */
public class ParsedResponse<T> implements Response<T> {
    public final ParsableRequest<T> request;
    public final boolean succeed;
    public final ResponseHeaders headers;
    public final T data;
    /**
     * The time the request took, in milliseconds.
     */
    public final long networkMillis;
    public final Exception exception;

    public ParsedResponse(ParsableRequest<T> request, boolean succeed, ResponseHeaders headers, T data,
                          long networkMillis, Exception exception) {
        this.request = request;
        this.succeed = succeed;
        this.headers = headers;
        this.data = data;
        this.networkMillis = networkMillis;
        this.exception = exception;
    }

    /**
     * Succeeded when the server answered with a success code and the data parsed.
     */
    @Override
    public boolean isSucceed() {
        // Both must hold, so a response built with succeed true and an exception reports false.
        return succeed && exception == null;
    }

    @Override
    public T get() {
        return data;
    }
}
