/*
 * The immutable result HttpStack returns for every request.
 */
package unnamed;

/**
 * What HttpStack got: success, headers, body, or the error that stopped it.
 */
public class NetworkResponse {
    /**
     * True for codes below 400 and for answers served from the cache, including a stale one used
     * after a network failure.
     */
    public final boolean success;
    public final ResponseHeaders headers;
    public final byte[] data;
    /**
     * Set only when the request threw; a 4xx or 5xx answer has headers and data but no error.
     */
    public final Exception error;

    public NetworkResponse(boolean success, ResponseHeaders headers, byte[] data, Exception error) {
        this.success = success;
        this.headers = headers;
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public ResponseHeaders getHeaders() {
        return headers;
    }

    public Exception getError() {
        return error;
    }

    public byte[] getData() {
        return data;
    }
}
