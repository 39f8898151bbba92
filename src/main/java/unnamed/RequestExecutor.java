/*
 * Runs a parsable request through an HttpStack built from a cache store and byte pool, parses the
 * body, and wraps the result, headers, error and elapsed time in a ParsedResponse.
 */
package unnamed;

import android.os.SystemClock;

import com.yolanda.nohttp.error.ParseError;

/**
 * 用于调用Http协议栈执行任务
 *
 */
public class RequestExecutor {
    public HttpStack networkStack;

    public RequestExecutor(CacheStore<CacheEntry> cacheStore, ByteArrayPool byteArrayPool) {
        networkStack = new HttpStack(cacheStore, byteArrayPool);
    }

    /**
     * 执行任务
     *
     */
    @SuppressWarnings("unchecked")
    public <T> Response<T> performRequest(final ParsableRequest<T> request) {
        long requestStart = SystemClock.elapsedRealtime();

        NetworkResponse networkResponse = networkStack.execute(request);

        boolean isSuccess = networkResponse.isSuccess();
        ResponseHeaders headers = networkResponse.getHeaders();
        Exception exception = networkResponse.getError();
        byte[] responseData = networkResponse.getData();
        T parsedData = null;
        // Parsing is skipped when the network layer already reported an error. A parse failure
        // becomes a ParseError, while isSuccess still reflects the network result.
        if (exception == null) {
            try {
                parsedData = request.parse(headers, responseData);
            } catch (Throwable e) {
                exception = new ParseError("Parse data error: " + e.getMessage());
            }
        }

        // The elapsed time covers both the network call and the parse, measured with
        // elapsedRealtime so wall-clock changes do not affect it.
        return new ParsedResponse<>(request,
                isSuccess,
                headers,
                parsedData,
                SystemClock.elapsedRealtime() - requestStart // 计算网络请求所用的时间
                , exception);
    }
}
