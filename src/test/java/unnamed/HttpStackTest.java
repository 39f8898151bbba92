package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpStackTest {
    /**
     * Rebuilt in every setUp; the /image handler reads this field on each request, so it always
     * serves the bytes of the latest red bitmap.
     */
    static byte[] png;
    /**
     * Counts real server hits on /cached and is never reset, so the "hit 1" and "hit 2" values
     * asserted later assume no other test requests /cached first.
     */
    static int cachedHits;
    String base;
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing the context and both queues before initialize means each test gets fresh queues
        // rather than ones left by an earlier test's application.
        NoHttp.appContext = null;
        NoHttp.requestQueue = null;
        HttpRequestManager.asyncQueue = null;
        HttpRequestManager.syncQueue = null;
        NoHttp.initialize(app);
        if (StandInServer.instance == null) {
            StandInServer server = StandInServer.start(app);
            // Echoes what the client actually sent (method, raw query, body text and the two test
            // headers) as JSON. The raw query keeps its encoding, so params {q: "a b"} show up as
            // "q=a+b".
            server.route("/echo", ex -> {
                JSONObject echo = new JSONObject();
                try {
                    echo.put("method", ex.getRequestMethod()).put("query", ex.getRequestURI().getRawQuery())
                            .put("body", new String(StandInServer.body(ex), "UTF-8"))
                            .put("header", ex.getRequestHeaders().getFirst("X-Test"))
                            .put("intercepted", ex.getRequestHeaders().getFirst("X-Intercepted"));
                } catch (org.json.JSONException e) {
                    // JSONException is checked and the route lambda cannot throw it, so it is
                    // wrapped.
                    throw new IllegalStateException(e);
                }
                StandInServer.reply(ex, 200, "application/json; charset=UTF-8", echo.toString().getBytes("UTF-8"));
            });
            // Strips "n=" from the decoded query and wraps the rest in brackets, so n=1,2,3
            // becomes the JSON array [1,2,3].
            server.route("/array", ex -> StandInServer.reply(ex, 200, "application/json",
                    ("[" + ex.getRequestURI().getQuery().replace("n=", "") + "]").getBytes()));
            server.route("/image", ex -> StandInServer.reply(ex, 200, "image/png", png));
            // Always answers 500, for the tests that expect failures to turn into empty results.
            server.route("/fail", ex -> StandInServer.reply(ex, 500, "text/plain", "down".getBytes()));
            server.route("/cached", ex -> {
                // max-age=60 lets the client keep the reply, and the counter in the body tells a
                // fresh server hit from a cached answer.
                ex.getResponseHeaders().set("Cache-Control", "max-age=60");
                StandInServer.reply(ex, 200, "text/plain", ("hit " + ++cachedHits).getBytes());
            });
        }
        base = StandInServer.instance.baseUrl;
        // A 40x20 solid red image. Its 2:1 aspect is why a 10x10 bound decodes to 10x5 in the
        // first test.
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Polls up to 250 times with a 20 ms sleep (about 5 s). Each round idles the main looper so
     * callbacks posted to the main thread can run. The final assert fails the test if the
     * condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    RequestConfig config(String path) {
        return new RequestConfig(base + path);
    }

    @Test
    public void syncRequestsOfEachKindReachTheServer() throws Exception {
        RequestConfig echo = config("/echo");
        echo.method = RequestMethod.POST;
        echo.body = "payload";
        echo.params = Map.of("q", "a b");
        echo.headers = Map.of("X-Test", "yes");
        // The interceptor gets the built request before it is sent; the header it adds comes back
        // in the echo's "intercepted" field.
        echo.interceptor = request -> request.addHeader("X-Intercepted", "1");
        JSONObject json = HttpRequestManager.requestJsonObjectSync(echo);
        assertEquals("POST", json.getString("method"));
        // Even with a POST body set, the params are expected in the query string.
        assertEquals("q=a+b", json.getString("query"));
        assertEquals("payload", json.getString("body"));
        assertEquals("yes", json.getString("header"));
        assertEquals("1", json.getString("intercepted"));

        RequestConfig form = config("/echo");
        form.method = RequestMethod.POST;
        form.params = Map.of("k", "v");
        // With no body, the assertion expects POST params to be sent form-encoded as the body
        // "k=v".
        assertEquals("k=v", new JSONObject(HttpRequestManager.requestStringSync(form)).getString("body"));

        RequestConfig array = config("/array");
        array.params = Map.of("n", "1,2,3");
        assertEquals(3, HttpRequestManager.requestJsonArraySync(array).length());
        assertEquals("[1,2,3]", new String(HttpRequestManager.requestBytesSync(array)));
        // Running a JsonRequest against the array reply is expected not to succeed.
        assertFalse(new JsonRequest(array).executeForResponse().isSucceed());

        RequestConfig image = config("/image");
        image.imageOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
        // With a 10x10 bound and the 40x20 source, the default scaling keeps the aspect ratio: 40
        // shrinks to 10 and 20 to 5, as the next asserts check.
        image.imageOptionsBuilder.options.width = 10;
        image.imageOptionsBuilder.options.height = 10;
        Bitmap bitmap = HttpRequestManager.requestBitmapSync(image);
        assertEquals(10, bitmap.getWidth());
        assertEquals(5, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(2, 2));
        // FIT_XY drops the aspect ratio and fills both bounds, so the height becomes 10 too.
        image.imageOptionsBuilder.options.scaleType = ImageView.ScaleType.FIT_XY;
        assertEquals(10, HttpRequestManager.requestBitmapSync(image).getHeight());
    }

    @Test
    public void asyncRequestsCallBackOnMainThreadAndDownloadWritesFile() throws Exception {
        List<String> events = new ArrayList<>();
        RequestConfig echo = config("/echo");
        // The tag comes back as the "what" argument of every callback, so the asserts look for
        // "start 7" and "finish 7".
        echo.tag = 7;
        echo.body = "hello";
        List<HttpRequest> intercepted = new ArrayList<>();
        echo.interceptor = intercepted::add;
        HttpRequestManager.postStringAsync(echo, new ResponseListener<String>() {
            @Override public void onStart(int what) { events.add("start " + what); }
            @Override public void onSucceed(int what, Response<String> r) {
                // Callbacks must run on the main looper; they only run when await idles it.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add(r.get().contains("\"body\":\"hello\"") ? "succeed" : "wrong"); }
            @Override public void onFailed(int what, Response<String> r) { events.add("failed"); }
            @Override public void onFinish(int what) { events.add("finish " + what); }
        });
        await(() -> events.contains("finish 7"));
        // Checks that exactly start, succeed and finish fired, in that order.
        assertEquals(Arrays.asList("start 7", "succeed", "finish 7"), events);
        assertEquals(1, intercepted.size());

        List<Object> download = new ArrayList<>();
        // The download goes to filePath/fileName. The listener records the size at start, every
        // progress value, any error, and finally the path.
        UploadTask task = new UploadTask(base + "/image");
        task.optionsBuilder.options.filePath = app.getFilesDir() + "/dl";
        task.optionsBuilder.options.fileName = "a.png";
        HttpRequestManager.executeUpload(task, new UploadListener() {
            @Override public void onDownloadStart(int w, boolean resume, long range, ResponseHeaders h, long size) { download.add(size); }
            @Override public void onDownloadProgress(int w, int progress, long speed) { download.add(progress); }
            @Override public void onDownloadError(int w, Exception ex) { download.add(ex); }
            @Override public void onDownloadFinish(int w, String path) { download.add(path); }
            @Override public void onDownloadCancel(int w) { }
        });
        File file = new File(app.getFilesDir(), "dl/a.png");
        await(() -> download.contains(file.getAbsolutePath()));
        // The first entry is the announced size and the second-to-last is the last progress value
        // (100), because the finish path comes last.
        assertEquals((long) png.length, download.get(0));
        assertEquals(100, download.get(download.size() - 2));
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void loadImageFetchesOnceThenServesFromCache() throws Exception {
        List<Bitmap> loaded = new ArrayList<>();
        ImageLoader.ImageLoadListener listener = new ImageLoader.ImageLoadListener() {
            @Override public void onLoadSuccess(String url, Bitmap bitmap) { loaded.add(bitmap); }
            @Override public void onLoadFailed(String url) { }
        };
        // A request with an empty URL must give no success; otherwise loaded.size() would pass 1
        // early.
        HttpRequestManager.loadImage(new ImageRequest(""), listener);
        ImageRequest request = new ImageRequest(base + "/image");
        request.cacheKey = "red";
        // The cache key and disk cache let the third call below be answered after the memory cache
        // is emptied.
        request.diskCache = true;
        HttpRequestManager.loadImage(request, listener);
        await(() -> loaded.size() == 1);
        assertEquals(40, loaded.get(0).getWidth());
        // Emptying the memory cache forces the next load to come from disk.
        ImageLoader.getInstance().memory.evictAll();
        HttpRequestManager.loadImage(request, listener);
        // Checked without await, so the disk hit is expected to be delivered synchronously.
        assertEquals(2, loaded.size());
        assertEquals(Color.RED, loaded.get(1).getPixel(1, 1));
    }

    @Test
    public void nullConfigAndFailuresGiveEmptyAnswers() {
        assertEquals("", HttpRequestManager.requestStringSync(null));
        assertFalse(HttpRequestManager.requestJsonArray(null).isSucceed());
        assertEquals(0, HttpRequestManager.requestJsonObjectSync(null).length());
        // A 500 reply gives the same empty string as a null config.
        assertEquals("", HttpRequestManager.requestStringSync(config("/fail")));
        assertEquals(0, HttpRequestManager.requestBytesSync(config("/fail")).length);
        // PNG bytes cannot be parsed as JSON, so an empty object comes back.
        assertEquals(0, HttpRequestManager.requestJsonObjectSync(config("/image")).length());
        // A request that cannot connect is expected to report failure rather than throw.
        assertFalse(HttpRequestManager.requestString(new RequestConfig("http://127.0.0.1:1/none")).isSucceed());
    }

    @Test
    public void httpsRequestsGetTheFactoryInOrder() {
        SSLSocketFactory own = (SSLSocketFactory) SSLSocketFactory.getDefault();
        RequestConfig first = new RequestConfig("https://127.0.0.1/x");
        first.sslSocketFactory = own;
        first.password = "p";
        // buildStringRequest stores the request it builds in config.request, which the asserts
        // then inspect.
        HttpRequestManager.buildStringRequest(first, null);
        // An explicit factory is used as given, even with a password also set.
        assertSame(own, ((BasicRequest<?>) first.request).sslSocketFactory);

        RequestConfig ssl = new RequestConfig("https://127.0.0.1/x");
        ssl.sslConfig = new SslConfig();
        ssl.sslConfig.allowAllHosts = true;
        // With no factory, allowAllHosts is set and the certificate stream cannot be parsed. The
        // request is then expected to fall back to the shared default factory and the default
        // hostname verifier.
        ssl.certificate = new ByteArrayInputStream("not a certificate".getBytes());
        HttpRequestManager.buildStringRequest(ssl, null);
        BasicRequest<?> request = (BasicRequest<?>) ssl.request;
        assertSame(SslUtils.getDefaultSocketFactory(), request.sslSocketFactory);
        assertSame(SslUtils.DEFAULT_HOSTNAME_VERIFIER, request.hostnameVerifier);

        RequestConfig plain = new RequestConfig("http://127.0.0.1/x");
        plain.sslSocketFactory = own;
        HttpRequestManager.buildStringRequest(plain, null);
        // For a plain http URL no factory is attached, even when one is set.
        assertEquals(null, ((BasicRequest<?>) plain.request).sslSocketFactory);
    }

    @Test
    public void cacheTableKeepsEntriesThroughTheCipher() throws Exception {
        CacheTable table = new CacheTable(app);
        CacheEntry entry = new CacheEntry();
        entry.setKey("k");
        // The head holds the JSON headers and the status code, separated by a newline.
        entry.setHead("{\"a\":\"b\"}\n200");
        entry.setData("body bytes".getBytes());
        entry.setLocalExpires(1234);
        assertTrue(table.save(entry) > 0);
        // Reading through the table returns the head as saved, while the raw column read below
        // differs, so the head is stored enciphered.
        CacheEntry read = table.query("SELECT * FROM cache_table").get(0);
        assertEquals("{\"a\":\"b\"}\n200", read.getHead());
        assertArrayEquals("body bytes".getBytes(), read.getData());
        assertEquals(1234, read.getLocalExpires());
        android.database.sqlite.SQLiteDatabase db = table.getReadableDatabase();
        Cursor raw = db.rawQuery("SELECT head FROM cache_table", null);
        raw.moveToFirst();
        assertNotEquals(entry.getHead(), raw.getString(0));
        table.close(db, raw);

        // The first request reaches the server, so the counter reads 1.
        assertEquals("hit 1", HttpRequestManager.requestStringSync(config("/cached")));
        assertEquals(1, cachedHits);
        RequestConfig other = config("/cached");
        other.params = Map.of("code", "000001");
        // Other params give a new URL and a second server hit. The repeat still reads "hit 2", so
        // it was answered from cache (a server hit would say "hit 3").
        assertEquals("hit 2", HttpRequestManager.requestStringSync(other));
        assertEquals("hit 2", HttpRequestManager.requestStringSync(other));
    }

    @Test
    public void sortedCursorListsMatchingRowsInFilterOrder() {
        MatrixCursor rows = new MatrixCursor(new String[] {"_id", "name", "a", "b", "type"});
        rows.addRow(new Object[] {1, "x", 0, 0, 1});
        rows.addRow(new Object[] {2, "y", 0, 0, 1});
        rows.addRow(new Object[] {3, "x", 0, 0, 2});
        rows.addRow(new Object[] {4, "y", 0, 0, 1});
        // Eleven filters, all for the missing name "z" except slot 2 ("y") and slot 10 ("x"), all
        // with type 1.
        List<CacheFilter> filters = new ArrayList<>(Collections.nCopies(11, new CacheFilter("z", 1)));
        filters.set(2, new CacheFilter("y", 1));
        filters.set(10, new CacheFilter("x", 1));
        SortedCursor sorted = new SortedCursor(rows, filters);
        List<Integer> ids = new ArrayList<>();
        while (sorted.moveToNext()) {
            ids.add(sorted.getInt(0));
        }
        // Rows come out grouped by filter index, and within a group in cursor order: slot 2 ("y",
        // type 1) gives ids 2 and 4, then slot 10 ("x", type 1) gives id 1. Id 3 is left out
        // because its type is 2.
        assertEquals(Arrays.asList(2, 4, 1), ids);
        // After moveToNext fails, the position equals the count (3), one past the last row.
        assertEquals(3, sorted.getPosition());
        assertTrue(sorted.moveToLast());
        assertEquals(1, sorted.getInt(0));
        sorted.close();
    }
}
