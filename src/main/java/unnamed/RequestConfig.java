/*
 * The constructor sets only url; the caller fills every other field directly, and fields it
 * doesn't set stay null or 0.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

import java.io.InputStream;
import java.net.Proxy;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * What HttpRequestManager builds a request from. The built request is stored back in request.
 */
public class RequestConfig {
    public String url;
    /**
     * GET unless the caller changes it.
     */
    public RequestMethod method = RequestMethod.GET;
    public Object tag;
    public String body;
    public Map<String, String> params;
    public Map<String, String> headers;
    public RequestInterceptor interceptor;
    public int connectTimeout;
    public int readTimeout;
    public RetryPolicy retryPolicy;
    public Proxy proxy;
    public SSLSocketFactory sslSocketFactory;
    public HostnameVerifier hostnameVerifier;
    /** A certificate to trust, or with a password or key type the client's key store. */
    public InputStream certificate;
    public String password;
    public String keyType;
    public SslConfig sslConfig;
    public ImageOptions.ImageOptionsBuilder imageOptionsBuilder;
    /**
     * Null until a request has been built from this config.
     */
    public HttpRequest request;

    public RequestConfig(String url) {
        this.url = url;
    }

    /**
     * Changes a request just before the config's headers are added.
     */
    public interface RequestInterceptor {
        void apply(HttpRequest request);
    }
}
