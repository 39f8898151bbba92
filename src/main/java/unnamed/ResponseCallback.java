/*
 * RequestQueue calls exactly one of onSucceed and onFailed per request, then onFinish right after
 * it.
 */
package unnamed;

/**
 * Callbacks of a queued request, on the main thread: start, then success or failure, then finish.
 */
public interface ResponseCallback<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
