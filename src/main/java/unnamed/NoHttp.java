package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.SyncRequestExecutor;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoHttp {

    public CookieManager mCookieManager;

    public int mConnectTimeout;

    public int mReadTimeout;

    public CacheStore<CacheEntry> mCache;

    public RetryPolicy mRetryPolicy;

    public NoHttp(NoHttpConfig config) {
        this.mConnectTimeout = config.connectTimeout;
        this.mReadTimeout = config.readTimeout;

        CookieStore cookieStore = config.cookieStore == null ? new MemoryCookieStore(
                getContext()) : config.cookieStore;
        this.mCookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);

        this.mCache = config.cache == null ? new DBCacheStore(getContext())
                : config.cache;

        this.mRetryPolicy = config.retryPolicy == null ? new DefaultRetryPolicy()
                : config.retryPolicy;
    }

    public static NoHttp mInstance;

    /**
     * Global Context.
     */
    public static Context appContext;

    public static RequestQueue requestQueue;

    public static SyncRequestQueue syncRequestQueue;

    /**
     * Initialization The NoHttp, default configuration.
     *
     * @param context context. {@link #initialize(Context)}
     */
    public static void initialize(Context context) {
        initialize(context, null);
    }

    /**
     * Initialization The NoHttp.
     *
     * @param context context.
     * @param config  the configuration needed, if this is null, the configuration is {@link NoHttpConfig }.
     */
    public static void initialize(Context context, NoHttpConfig config) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            mInstance = new NoHttp(config == null ? new NoHttpConfig() : config);
        }
    }

    /**
     * Configuration NoHttp.
     */
    public static final class NoHttpConfig {

        public int connectTimeout = 10 * 1000;

        public int readTimeout = 10 * 1000;

        // Cookie相关。
        public CookieStore cookieStore;

        public CacheStore<CacheEntry> cache;

        public RetryPolicy retryPolicy;

        public NoHttpConfig setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public NoHttpConfig setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public NoHttpConfig setCookieStore(CookieStore cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public NoHttpConfig setCache(CacheStore<CacheEntry> cache) {
            this.cache = cache;
            return this;
        }

        /**
         * @return {@link NoHttpConfig}.
         */
        public NoHttpConfig setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }
    }

    /**
     * Lazily creates the shared queue.
     *
     * {@link #createRequestQueue(int)}.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            synchronized (NoHttp.class) {
                if (requestQueue == null) {
                    requestQueue = createDefaultRequestQueue();
                }
            }
        }
        return requestQueue;
    }

    /**
     * Lazily creates the shared queue.
     *
     * {@link #createSyncQueue()}.
     */
    public static SyncRequestQueue getSyncQueue() {
        if (syncRequestQueue == null) {
            synchronized (NoHttp.class) {
                if (syncRequestQueue == null) {
                    syncRequestQueue = createSyncQueue();
                }
            }
        }
        return syncRequestQueue;
    }

    public static RequestQueue createDefaultRequestQueue() {
        return createRequestQueue(3);
    }

    public static RequestQueue createRequestQueue(int threadPoolSize) {
        final RequestQueue queue = new RequestQueue(threadPoolSize);
        queue.start();
        return queue;
    }

    public static SyncRequestQueue createSyncQueue() {
        return createSyncQueue(3);
    }

    public static SyncRequestQueue createSyncQueue(int threadPoolSize) {
        final SyncRequestQueue queue = new SyncRequestQueue(threadPoolSize);
        queue.start();
        return queue;
    }

    /**
     * Create string request.
     *
     * @param url request address.
     * @return request object.
     */
    public static PagingRequest<String> createStringRequest(String url) {
        return new StringRequest(url);
    }

    /**
     * Create string request.
     *
     * @param url    request address.
     * @param method request method.
     * @return request object.
     */
    public static PagingRequest<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    /**
     * Create a json request.
     *
     * @param url request address.
     */
    public static PagingRequest<JSONObject> createJsonRequest(String url) {
        return new JsonObjectRequest(url);
    }

    /**
     * Create a json request.
     *
     * @param url    request address.
     * @param method request method.
     */
    public static PagingRequest<JSONObject> createJsonRequest(String url, RequestMethod method) {
        return new JsonObjectRequest(url, method);
    }

    /**
     * Create a json array request.
     *
     * @param url request address.
     */
    public static PagingRequest<JSONArray> createJsonArrayRequest(String url) {
        return new JsonArrayRequest(url);
    }

    /**
     * Create a json array request.
     *
     * @param url    request address.
     * @param method request method.
     */
    public static PagingRequest<JSONArray> createJsonArrayRequest(String url, RequestMethod method) {
        return new JsonArrayRequest(url, method);
    }

    /**
     * Create an image request, the request method used by default {@link RequestMethod#GET}.
     *
     * @param url request address.
     */
    public static PagingRequest<Bitmap> createBitmapRequest(String url) {
        return createBitmapRequest(url, RequestMethod.GET);
    }

    /**
     * Create an image request with a 1000x1000 bound, ARGB_8888 and CENTER_INSIDE.
     *
     * @param url       request address.
     * @param method    request method.
     */
    public static PagingRequest<Bitmap> createBitmapRequest(String url, RequestMethod method) {
        return createImageRequest(url, method, 1000,
                1000, Bitmap.Config.ARGB_8888, ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Create a picture request.
     *
     * @param url       request address.
     * @param method    request method.
     * @param maxWidth  the maximum allowable width.
     * @param maxHeight the maximum allowable height.
     * @param config    image configuration information.
     * @param scaleType fixed ImageView icon scaling type.
     */
    public static PagingRequest<Bitmap> createImageRequest(String url, RequestMethod method,
                                                 int maxWidth, int maxHeight, Bitmap.Config config, ImageView.ScaleType scaleType) {
        return new BitmapRequest(url, method, maxWidth, maxHeight, config, scaleType);
    }

    /**
     * Create a byte array request.
     *
     * @param url request address.
     */
    public static PagingRequest<byte[]> createByteArrayRequest(String url) {
        return new ByteArrayRequest(url);
    }

    /**
     * Create a byte array request.
     *
     * @param url    request address.
     * @param method request method.
     */
    public static PagingRequest<byte[]> createByteArrayRequest(String url, RequestMethod method) {
        return new ByteArrayRequest(url, method);
    }

    /**
     * Create a download request, using {@link RequestMethod#GET}.
     *
     * @param url           request address.
     */
    public static UploadRequest createDownloadRequest(String url, String fileFolder,
                                            boolean isRange) {
        return createDownloadRequest(url, RequestMethod.GET, fileFolder, isRange);
    }

    /**
     * Create a download request.
     *
     * @param url           request address.
     * @param method        request method.
     */
    public static UploadRequest createDownloadRequest(String url, RequestMethod method,
                                            String fileFolder, boolean isRange) {
        return new DownloadRequest(url, method, fileFolder, isRange);
    }

    /**
     * Create a download request, using {@link RequestMethod#GET}.
     *
     * @param url           request address.
     */
    public static UploadRequest createDownloadRequest(String url, String fileFolder,
                                            String fileName, boolean isRange, boolean isDeleteOnError) {
        return createDownloadRequest(url, RequestMethod.GET, fileFolder, fileName, isRange,
                isDeleteOnError);
    }

    /**
     * Create a download request.
     *
     * @param url           request address.
     * @param method        request method.
     */
    public static UploadRequest createDownloadRequest(String url, RequestMethod method,
                                            String fileFolder, String fileName, boolean isRange, boolean isDeleteOnError) {
        return new DownloadRequest(url, method, fileFolder, fileName, isRange, isDeleteOnError);
    }

    /**
     * Perform the request synchronously.
     *
     * @param <T>     the destination data type.
     */
    public static <T> Response<T> executeSync(ParsableRequest<T> request) {
        return SyncRequestExecutor.INSTANCE.execute(request);
    }

    public static int getConnectTimeout() {
        return getInstance().mConnectTimeout;
    }

    public static int getReadTimeout() {
        return getInstance().mReadTimeout;
    }

    /**
     * Get CookieManager.
     *
     * @return {@link CookieManager}.
     */
    public static CookieManager getCookieManager() {
        return getInstance().mCookieManager;
    }

    /**
     * Get Context.
     *
     * @return {@link Context}.
     */
    public static Context getContext() {
        checkInit();
        return appContext;
    }

    /**
     * Get NoHttp.
     *
     * @return {@link NoHttp}.
     */
    public static NoHttp getInstance() {
        checkInit();
        return mInstance;
    }

    public static CacheStore<CacheEntry> getCache() {
        return getInstance().mCache;
    }

    public static RetryPolicy getRetryPolicy() {
        return getInstance().mRetryPolicy;
    }

    public static void checkInit() {
        if (appContext == null)
            throw new ExceptionInInitializerError(
                    "Please invoke NoHttp.initialize(Application) on Application#onCreate()");
    }
}
