/*
 * Runs one HTTP request with caching, retries and cookies. execute builds a cache key from the
 * method, url and encoded params. A GET is answered from CacheStore while its entry is fresh.
 * Otherwise open sends the request and stores the response's cookies, and read drains the body
 * with a buffer borrowed from the ByteArrayPool. A successful GET is cached with an expiry taken
 * from its max-age, a cached GET answer stands in when the network fails for good, and every
 * failure comes back as a NetworkResponse rather than a thrown exception.
 */
package unnamed;

import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends a request over HttpURLConnection, with NoHttp's cookies. A GET answer is cached in the
 * CacheStore: it is served from there while its Cache-Control max-age lasts, and when the network
 * fails.
 */
public class HttpStack {
    /**
     * Holds GET answers under the key built in execute and is shared by every request this stack
     * runs.
     */
    public final CacheStore<CacheEntry> cacheStore;
    public final ByteArrayPool byteArrayPool;

    public HttpStack(CacheStore<CacheEntry> cacheStore, ByteArrayPool byteArrayPool) {
        this.cacheStore = cacheStore;
        this.byteArrayPool = byteArrayPool;
    }

    /**
     * The cast sits outside the try, so a request that is not a BasicRequest throws
     * ClassCastException to the caller instead of becoming a failed response.
     */
    public NetworkResponse execute(ParsableRequest<?> parsable) {
        BasicRequest<?> request = (BasicRequest<?>) parsable;
        try {
            String key = request.method + " " + request.url + "?" + encode(request.params);
            // Only GET consults the cache, so cached stays null for other methods and they get no
            // offline fallback.
            CacheEntry cached = request.method == RequestMethod.GET ? cacheStore.get(key) : null;
            // Fresh means the local expiry still lies in the future; the answer comes back as a
            // success without touching the network.
            if (cached != null && cached.getLocalExpires() > System.currentTimeMillis()) {
                return new NetworkResponse(true, ResponseHeaders.fromJson(cached.getHead()), cached.getData(), null);
            }
            // The loop ends only by returning; each IOException leads either to another attempt or
            // to a final answer.
            for (int attempt = 0; ; attempt++) {
                HttpURLConnection connection = null;
                try {
                    connection = open(request);
                    ResponseHeaders headers = ResponseHeaders.of(connection);
                    // Codes below 400, 3xx included, count as success, and only then is the normal
                    // input stream read.
                    boolean success = headers.code < 400;
                    // For 4xx and 5xx the error stream is read; it may be null when there is no
                    // error body, and read turns that into an empty array.
                    byte[] data = read(success ? connection.getInputStream() : connection.getErrorStream());
                    if (success && request.method == RequestMethod.GET) {
                        CacheEntry entry = new CacheEntry();
                        entry.setHead(headers.toJson());
                        entry.setData(data);
                        // A max-age of 0 leaves the entry stale at once, yet it is still stored
                        // and serves as the fallback when the network later fails.
                        entry.setLocalExpires(System.currentTimeMillis() + headers.getMaxAgeMillis());
                        cacheStore.replace(key, entry);
                    }
                    return new NetworkResponse(success, headers, data, null);
                } catch (IOException e) {
                    // With no retry policy there is one attempt; otherwise attempt starts at 0 and
                    // grows by one for each failure passed to shouldRetry.
                    if (request.retryPolicy == null || !request.retryPolicy.shouldRetry(attempt, e)) {
                        // A stale cached GET answer wins over an error here and is reported as a
                        // success.
                        if (cached != null) {
                            return new NetworkResponse(true, ResponseHeaders.fromJson(cached.getHead()), cached.getData(), null);
                        }
                        return new NetworkResponse(false, null, null, e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        } catch (Exception e) {
            // Anything other than an IOException, such as a failure in the cache store or header
            // parsing, ends here with no retry and no cache fallback.
            return new NetworkResponse(false, null, null, e);
        }
    }

    /**
     * Opens and sends the request: params in the query, or as a form body for a request without a
     * body that is not a GET; then the headers, cookies, SSL settings and body.
     */
    public static HttpURLConnection open(BasicRequest<?> request) throws IOException {
        String query = encode(request.params);
        // Example: a POST with params {a=1} and no body sends "a=1" as its form body; a GET, or
        // any request with its own body, carries the params in the url instead.
        boolean formBody = request.body == null && request.method != RequestMethod.GET && !query.isEmpty();
        String url = request.url;
        if (!query.isEmpty() && !formBody) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        URL target = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) (request.proxy == null
                ? target.openConnection() : target.openConnection(request.proxy));
        // A timeout of zero or below falls back to the NoHttp defaults.
        connection.setConnectTimeout(request.connectTimeout > 0 ? request.connectTimeout : NoHttp.getConnectTimeout());
        connection.setReadTimeout(request.readTimeout > 0 ? request.readTimeout : NoHttp.getReadTimeout());
        connection.setRequestMethod(request.method.name());
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) connection;
            if (request.sslSocketFactory != null) {
                https.setSSLSocketFactory(request.sslSocketFactory);
            }
            if (request.hostnameVerifier != null) {
                https.setHostnameVerifier(request.hostnameVerifier);
            }
        }
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Cookies are matched against the url as given, without the query added above.
        URI uri = URI.create(request.url);
        // The cookie manager maps header names to values; each non-empty list is joined with "; "
        // into one header.
        Map<String, List<String>> cookies = NoHttp.getCookieManager().get(uri, Collections.emptyMap());
        for (Map.Entry<String, List<String>> cookie : cookies.entrySet()) {
            if (!cookie.getValue().isEmpty()) {
                connection.setRequestProperty(cookie.getKey(), String.join("; ", cookie.getValue()));
            }
        }
        // An explicit body is sent as UTF-8 with whatever Content-Type the request's own headers
        // set; only the form body gets the form type.
        String body = formBody ? query : request.body;
        if (body != null) {
            if (formBody) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        // getHeaderFields makes the connection send the request and read the response headers, so
        // the response's cookies are stored under the request url and the returned connection is
        // ready to read.
        NoHttp.getCookieManager().put(uri, connection.getHeaderFields());
        return connection;
    }

    /**
     * Pairs come in the map's iteration order and are form-encoded in UTF-8, so {q="a b"} gives
     * "q=a+b"; a null value gives "q=" and an empty map gives "".
     */
    public static String encode(Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    /**
     * Reads the stream to its end and closes it; a null stream gives an empty array.
     */
    public byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        byte[] buffer = byteArrayPool.getBuf();
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The buffer goes back to the pool even when reading fails.
            byteArrayPool.returnBuf(buffer);
        }
    }
}
