/*
 * start must run before add; otherwise executor is null and add throws NullPointerException. Each
 * request posts onStart, runs synchronously on a pool thread, then posts its result.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on its threads once started and calls back on the main thread. An Integer tag is
 * the callbacks' what, any other tag gives 0.
 */
public class RequestQueue {
    public final int threadPoolSize;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;

    public RequestQueue(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public void start() {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public static int what(Object tag) {
        // An Integer tag of 7 gives 7; a String "7" or a null tag gives 0.
        return tag instanceof Integer ? (Integer) tag : 0;
    }

    public <T> void add(Object tag, ParsableRequest<T> request, ResponseCallback<T> callback) {
        int what = what(tag);
        mainHandler.post(() -> callback.onStart(what));
        executor.execute(() -> {
            Response<T> response = NoHttp.executeSync(request);
            // onSucceed or onFailed, chosen by isSucceed alone, then onFinish, run in one
            // main-thread step. They always come after onStart because the handler runs its posts
            // in order.
            mainHandler.post(() -> {
                if (response.isSucceed()) {
                    callback.onSucceed(what, response);
                } else {
                    callback.onFailed(what, response);
                }
                callback.onFinish(what);
            });
        });
    }
}
