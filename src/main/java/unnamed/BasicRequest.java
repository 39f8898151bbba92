/*
 * Collects the settings of one HTTP request for the NoHttp-based client. The url and method are
 * fixed at construction, while the PagingRequest setters only store values. Paging keeps a page
 * number and a callback together, and the page size is always 20.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

import java.net.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * What every request holds: url, method, headers, params, body and connection settings. A zero
 * timeout and a null retry policy take NoHttp's.
 */
public abstract class BasicRequest<T> implements PagingRequest<T> {
    public static final int DEFAULT_PAGE_SIZE = 20;

    public final String url;
    public final RequestMethod method;
    /**
     * LinkedHashMap keeps headers and params in the order they were added. Adding a name again
     * replaces its value without moving it.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    public String body;
    public int connectTimeout;
    public int readTimeout;
    public RetryPolicy retryPolicy;
    public Proxy proxy;
    public SSLSocketFactory sslSocketFactory;
    public HostnameVerifier hostnameVerifier;
    public int page;
    public ResponseCallback<T> pageCallback;

    public BasicRequest(String url, RequestMethod method) {
        this.url = url;
        // A null method falls back to GET.
        this.method = method == null ? RequestMethod.GET : method;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Override
    public void setRetryPolicy(RetryPolicy retryPolicy) {
        // Stores the policy as given, null included. applyRetryPolicy is the method that
        // substitutes NoHttp's policy.
        this.retryPolicy = retryPolicy;
    }

    /**
     * Keeps the given policy, or NoHttp's when it is null.
     */
    @Override
    public void applyRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy != null ? retryPolicy : NoHttp.getRetryPolicy();
    }

    @Override
    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        this.sslSocketFactory = socketFactory;
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    @Override
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public void setParams(Map<String, String> params) {
        if (params != null) {
            // Merges into the existing params instead of replacing them. Keys already present are
            // overwritten, other keys are kept, and null adds nothing.
            this.params.putAll(params);
        }
    }

    @Override
    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    @Override
    public void setPage(int page, ResponseCallback<T> pageCallback) {
        this.page = page;
        // The callback is stored with the page, so getPageInfo returns the one given for the
        // latest page.
        this.pageCallback = pageCallback;
    }

    @Override
    public ResponseCallback<T> getPageInfo() {
        return pageCallback;
    }
}
