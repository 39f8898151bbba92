/*
 * Builds NoHttp requests from a RequestConfig and runs them in one of three ways: synchronously
 * through NoHttp.executeSync, on a lazily created shared asynchronous queue, or, for uploads, on a
 * shared synchronous queue. Every typed request goes through the same preparation: body, timeouts,
 * retry policy, params, HTTPS socket factory and hostname verifier, then interceptor and headers,
 * then proxy. The prepared request is stored back into config.request. Synchronous helpers with a
 * null config return an empty or error result rather than throwing; the asynchronous ones simply
 * return. CallbackWrapper forwards queue callbacks to whichever single listener it was built with.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.yolanda.nohttp.RequestMethod;

import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that build a request from a RequestConfig and apply body, timeouts, retry,
 * params, SSL, headers and proxy. The request then runs either synchronously through
 * NoHttp.executeSync or on a shared queue.
 */
public class HttpRequestManager {
    public static final String TAG = "HttpRequestManager";

    /**
     * Milliseconds; used only by loadImage when the image request's timeout is 0.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * Shared by all callers and created on first use by getAsyncQueue; read it through that method
     * rather than directly.
     */
    public static RequestQueue asyncQueue;
    public static SyncRequestQueue syncQueue;
    public static ImageLoader imageLoader;

    public static void executeBytesAsync(RequestConfig config, ResponseListener<byte[]> listener) {
        PagingRequest<byte[]> request = NoHttp.createByteArrayRequest(config.url, config.method);
        prepareRequest(config, request);
        getAsyncQueue().add(config.tag, request, new CallbackWrapper(listener));
    }

    /**
     * Null config, or a failed response, both yield an empty string, so callers cannot tell an
     * empty body from a failure.
     */
    public static String requestStringSync(RequestConfig config) {
        if (config == null) {
            return "";
        }
        Response<String> response = NoHttp.executeSync(buildStringRequest(config, null));
        return response.isSucceed() ? response.get() : "";
    }

    public static void postStringAsync(RequestConfig config, ResponseListener<String> listener) {
        if (config == null) {
            return;
        }
        // Always a POST, whatever config.method says; the remaining steps repeat prepareRequest by
        // hand.
        PagingRequest<String> request = createStringRequest(config, RequestMethod.POST);
        request.setBody(config.body);
        applyCommonParams(config, request, request);
        applyHeaders(config, request);
        applyProxy(config, request);
        config.request = request;
        RequestQueue queue = getAsyncQueue();
        queue.add(config.tag, request, new CallbackWrapper(listener));
    }

    public static void executeJsonArrayAsync(RequestConfig config,
                                             ResponseListener<JSONArray> listener) {
        if (config == null) {
            return;
        }
        PagingRequest<JSONArray> request = NoHttp.createJsonArrayRequest(
                config.url, config.method);
        prepareRequest(config, request);
        getAsyncQueue().add(config.tag, request, new CallbackWrapper(listener));
    }

    public static void executeJsonObjectAsync(RequestConfig config, ResponseListener<JSONObject> listener) {
        if (config == null) {
            return;
        }
        PagingRequest<JSONObject> request = NoHttp.createJsonRequest(config.url, config.method);
        prepareRequest(config, request);
        getAsyncQueue().add(config.tag, request, new CallbackWrapper(listener));
    }

    public static void executeUpload(UploadTask task, UploadListener listener) {
        if (task == null) {
            return;
        }
        UploadOptions options = task.optionsBuilder.build();
        // Built with createDownloadRequest from the options' path, name, resumable and overwrite
        // flags; it goes on the sync queue, not the async one used by the other helpers.
        UploadRequest uploadRequest = NoHttp.createDownloadRequest(task.url, task.method, options.filePath,
                options.fileName, options.isResumable, options.isOverwrite);
        task.uploadRequest = uploadRequest;
        // A null setting means config params are not applied to this request.
        applyCommonParams(task, uploadRequest, null);
        applyHeaders(task, uploadRequest);
        applyProxy(task, uploadRequest);
        getSyncQueue().add(task.tag, uploadRequest, new CallbackWrapper(listener));
    }

    /**
     * Adapts either a response listener or a download listener to both callback interfaces. Each
     * constructor fills just one of the two fields, so callbacks of the other kind find a null
     * field and are dropped.
     */
    public static class CallbackWrapper implements ResponseCallback, DownloadCallback {
        public DownloadCallback secondaryListener;
        public ResponseCallback listener;

        public CallbackWrapper(ResponseCallback listener) {
            this.listener = listener;
        }

        public CallbackWrapper(DownloadCallback secondaryListener) {
            this.secondaryListener = secondaryListener;
        }

        @Override
        public void onStart(int what) {
            if (listener != null) {
                listener.onStart(what);
            }
        }

        @Override
        public void onDownloadStart(int what, boolean isResume, long rangeSize, ResponseHeaders responseHeaders, long fileSize) {
            if (secondaryListener != null) {
                secondaryListener.onDownloadStart(what, isResume, rangeSize, responseHeaders, fileSize);
            }
        }

        @Override
        public void onDownloadProgress(int what, int progress, long speed) {
            if (secondaryListener != null) {
                secondaryListener.onDownloadProgress(what, progress, speed);
            }
        }

        @Override
        public void onDownloadError(int what, Exception ex) {
            if (secondaryListener != null) {
                secondaryListener.onDownloadError(what, ex);
            }
        }

        @Override
        public void onDownloadFinish(int what, String filePath) {
            if (secondaryListener != null) {
                secondaryListener.onDownloadFinish(what, filePath);
            }
        }

        @Override
        public void onDownloadCancel(int what) {
            if (secondaryListener != null) {
                secondaryListener.onDownloadCancel(what);
            }
        }

        @Override
        public void onSucceed(int what, Response response) {
            if (listener != null) {
                listener.onSucceed(what, response);
            }
        }

        @Override
        public void onFailed(int what, Response response) {
            if (listener != null) {
                listener.onFailed(what, response);
            }
        }

        @Override
        public void onFinish(int what) {
            if (listener != null) {
                listener.onFinish(what);
            }
        }
    }

    /**
     * Returns the raw Response so callers can inspect failures; a null config gives an
     * ErrorResponse instead of a request.
     */
    public static Response<JSONArray> requestJsonArray(RequestConfig config) {
        if (config == null) {
            return new ErrorResponse();
        }
        PagingRequest<JSONArray> request = NoHttp.createJsonArrayRequest(
                config.url, config.method);
        prepareRequest(config, request);
        return NoHttp.executeSync(request);
    }

    public static Response<JSONObject> requestJsonObject(RequestConfig config) {
        if (config == null) {
            return new ErrorResponse();
        }
        PagingRequest<JSONObject> request = NoHttp.createJsonRequest(config.url, config.method);
        prepareRequest(config, request);
        return NoHttp.executeSync(request);
    }

    /**
     * A failed response, or a null config, gives an empty JSONArray, so failure and an empty
     * result look the same.
     */
    public static JSONArray requestJsonArraySync(RequestConfig config) {
        if (config == null) {
            return new JSONArray();
        }
        PagingRequest<JSONArray> request = NoHttp.createJsonArrayRequest(config.url, config.method);
        prepareRequest(config, request);
        Response<JSONArray> response = NoHttp.executeSync(request);
        return response.isSucceed() ? response.get() : new JSONArray();
    }

    public static JSONObject requestJsonObjectSync(RequestConfig config) {
        if (config == null) {
            return new JSONObject();
        }
        PagingRequest<JSONObject> request = NoHttp.createJsonRequest(config.url, config.method);
        prepareRequest(config, request);
        Response<JSONObject> response = NoHttp.executeSync(request);
        return response.isSucceed() ? response.get() : new JSONObject();
    }

    public static byte[] requestBytesSync(RequestConfig config) {
        PagingRequest<byte[]> request = NoHttp.createByteArrayRequest(config.url, config.method);
        prepareRequest(config, request);
        Response<byte[]> response = NoHttp.executeSync(request);
        // On failure the caller gets a zero-length array, not null.
        return response.isSucceed() ? response.get() : new byte[]{};
    }

    public static Response<byte[]> requestBytes(RequestConfig config) {
        if (config == null) {
            return new ErrorResponse();
        }
        PagingRequest<byte[]> request = NoHttp.createByteArrayRequest(config.url, config.method);
        prepareRequest(config, request);
        return NoHttp.executeSync(request);
    }

    public static Response<String> requestString(RequestConfig config) {
        if (config == null) {
            return new ErrorResponse();
        }
        return NoHttp.executeSync(buildStringRequest(config, null));
    }

    public static void executeStringAsync(RequestConfig config,
                                          final ResponseListener<String> listener) {
        if (config == null) {
            return;
        }
        PagingRequest<String> request = buildStringRequest(config, null);
        getAsyncQueue().add(config.tag, request, new CallbackWrapper(listener));
    }

    public static void executeBitmapAsync(final RequestConfig config, final ResponseListener<Bitmap> listener) {
        if (config == null) {
            return;
        }
        PagingRequest<Bitmap> request = buildBitmapRequest(config);
        getAsyncQueue().add(config.tag, request, new CallbackWrapper(listener));
    }

    public static Bitmap requestBitmapSync(RequestConfig config) {
        PagingRequest<Bitmap> request = buildBitmapRequest(config);
        Response<Bitmap> response = NoHttp.executeSync(request);
        // Unlike the other sync helpers, failure returns null rather than an empty value.
        return response.isSucceed() ? response.get() : null;
    }

    public static Response requestBitmap(RequestConfig config) {
        if (config == null) {
            return new ErrorResponse();
        }
        PagingRequest<Bitmap> request = buildBitmapRequest(config);
        return NoHttp.executeSync(request);
    }

    /**
     * Goes through the shared ImageLoader instead of NoHttp requests; an empty URL is logged and
     * ignored.
     */
    public static void loadImage(ImageRequest request, ImageLoader.ImageLoadListener listener) {
        if (TextUtils.isEmpty(request.url)) {
            AppLogger.warn(TAG, "imageUrl is null");
            return;
        }
        boolean diskCache = request.diskCache;
        Object tag = request.tag;
        int timeout = request.timeout;
        // 0 stands for unset, so it becomes DEFAULT_TIMEOUT (30000 ms).
        if (timeout == 0) {
            timeout = DEFAULT_TIMEOUT;
        }
        // Without a cache key, the loader is called with the overload that takes no key.
        if (TextUtils.isEmpty(request.cacheKey)) {
            getImageLoader().loadImage(request.url, listener, diskCache, tag, timeout);
        } else {
            getImageLoader().loadImage(request.url, listener, request.cacheKey, diskCache, tag, timeout);
        }
    }

    /**
     * A null method means config.method is used; see createStringRequest.
     */
    public static PagingRequest<String> buildStringRequest(RequestConfig config, RequestMethod method) {
        PagingRequest<String> request = createStringRequest(config, method);
        prepareRequest(config, request);
        return request;
    }

    /**
     * Shared preparation for every typed request. Storing the request in config.request lets the
     * config reach it later.
     */
    public static <T> void prepareRequest(RequestConfig config, PagingRequest<T> request) {
        config.request = request;
        applyCommonParams(config, request, request);
        applyHeaders(config, request);
        applyProxy(config, request);
    }

    public static PagingRequest<Bitmap> buildBitmapRequest(RequestConfig config) {
        // With no options builder on the config, a default ImageOptionsBuilder supplies the width,
        // height, bitmap config and scale type.
        ImageOptions options = (config.imageOptionsBuilder == null
                ? new ImageOptions.ImageOptionsBuilder() : config.imageOptionsBuilder).build();
        PagingRequest<Bitmap> request = NoHttp.createImageRequest(
                config.url, config.method, options.width, options.height, options.config, options.scaleType);
        prepareRequest(config, request);
        return request;
    }

    public static PagingRequest<String> createStringRequest(RequestConfig config, RequestMethod method) {
        return new StringRequest(config.url, method == null ? config.method : method);
    }

    public static void applyCommonParams(RequestConfig config, HttpRequest request, RequestSetting setting) {
        request.setBody(config.body);
        request.setConnectTimeout(config.connectTimeout);
        request.setReadTimeout(config.readTimeout);
        // The retry policy is both stored and applied; both calls receive the same config value.
        request.setRetryPolicy(config.retryPolicy);
        request.applyRetryPolicy(config.retryPolicy);
        // Params go through the RequestSetting view; executeUpload passes null here, so params are
        // skipped.
        if (setting != null) {
            setting.setParams(config.params);
        }
        // Runs last and does nothing for non-HTTPS URLs.
        applySslSocket(config, request);
    }

    public static void applyProxy(RequestConfig config, HttpRequest request) {
        if (config.proxy != null) {
            request.setProxy(config.proxy);
        }
    }

    /**
     * Precedence: allowAllHosts first installs the default verifier, then a verifier supplied by
     * sslConfig overrides it. Without sslConfig, config.hostnameVerifier is passed through
     * unchanged, even when null.
     */
    public static void applySslVerifier(RequestConfig config, HttpRequest request) {
        if (config.sslConfig != null) {
            if (config.sslConfig.isAllowAllHosts()) {
                config.hostnameVerifier = SslUtils.DEFAULT_HOSTNAME_VERIFIER;
            }
            HostnameVerifier verifier = config.sslConfig.getHostnameVerifier();
            if (verifier != null) {
                config.hostnameVerifier = verifier;
            }
        }
        request.setHostnameVerifier(config.hostnameVerifier);
    }

    public static void applySslSocket(RequestConfig config, HttpRequest request) {
        // Only HTTPS URLs get a socket factory and verifier; plain HTTP requests are left as they
        // are.
        if (URLUtil.isHttpsUrl(config.url)) {
            SSLSocketFactory sslSocketFactory;
            // Factory precedence: one set on the config, then one built from config certificate,
            // password and key type when either of the last two is set, then sslConfig's own
            // factory or one built from its certificate, and last a factory from the config
            // certificate alone.
            if (config.sslSocketFactory != null) {
                sslSocketFactory = config.sslSocketFactory;
            } else if (config.password != null || config.keyType != null) {
                sslSocketFactory = SslUtils.createSocketFactory(config.certificate, config.password, config.keyType);
            } else if (config.sslConfig != null) {
                if (config.sslConfig.getSocketFactory() != null) {
                    sslSocketFactory = config.sslConfig.getSocketFactory();
                } else {
                    sslSocketFactory = SslUtils.createSocketFactory(config.sslConfig.getCertificate(), config.sslConfig.getPassword(), config.sslConfig.getKeyType());
                }
            } else {
                sslSocketFactory = SslUtils.createSocketFactory(config.certificate);
            }
            // Any branch that yields null falls back to the default factory, so an HTTPS request
            // always gets a non-null factory.
            if (sslSocketFactory == null) {
                sslSocketFactory = SslUtils.getDefaultSocketFactory();
            }
            request.setSSLSocketFactory(sslSocketFactory);
            applySslVerifier(config, request);
        }
    }

    public static void applyHeaders(RequestConfig config, HttpRequest request) {
        // The interceptor runs before the config headers are added, so it sees the request without
        // them.
        if (config.interceptor != null) {
            config.interceptor.apply(request);
        }
        Map<String, String> headers = config.headers;
        if (headers != null) {
            for (Map.Entry<String, String> item : headers.entrySet()) {
                request.addHeader(item.getKey(), item.getValue());
            }
        }
    }

    /**
     * Created on first use with NoHttp.createSyncQueue(5).
     */
    public static SyncRequestQueue getSyncQueue() {
        if (syncQueue == null) {
            synchronized (HttpRequestManager.class) {
                if (syncQueue == null) {
                    // Double-checked so that concurrent first calls create only one queue; 5 is
                    // passed to NoHttp.createSyncQueue.
                    syncQueue = NoHttp.createSyncQueue(5);
                }
            }
        }
        return syncQueue;
    }

    /**
     * Created on first use with NoHttp.createRequestQueue(5).
     */
    public static RequestQueue getAsyncQueue() {
        if (asyncQueue == null) {
            synchronized (HttpRequestManager.class) {
                if (asyncQueue == null) {
                    // Same double-checked creation as getSyncQueue, passing 5 to
                    // NoHttp.createRequestQueue.
                    asyncQueue = NoHttp.createRequestQueue(5);
                }
            }
        }
        return asyncQueue;
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            synchronized (HttpRequestManager.class) {
                // Caches whatever ImageLoader.getInstance returns for later calls.
                imageLoader = ImageLoader.getInstance();
            }
        }
        return imageLoader;
    }
}
