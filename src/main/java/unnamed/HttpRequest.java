/*
 * The per-request settings HttpRequestManager applies before connecting: body, timeouts, retry
 * policy, proxy, TLS socket factory, hostname verifier and extra headers.
 */
package unnamed;

import java.net.Proxy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * The connection settings of a request that HttpRequestManager applies.
 */
public interface HttpRequest {
    void setBody(String body);

    void setConnectTimeout(int connectTimeout);

    void setReadTimeout(int readTimeout);

    void setRetryPolicy(RetryPolicy retryPolicy);

    void applyRetryPolicy(RetryPolicy retryPolicy);

    void setProxy(Proxy proxy);

    void setSSLSocketFactory(SSLSocketFactory socketFactory);

    void setHostnameVerifier(HostnameVerifier hostnameVerifier);

    void addHeader(String name, String value);
}
