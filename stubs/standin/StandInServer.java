// Stand-in for the trading, quote and content servers the app talks to, which cannot be had
// here: a JDK HttpServer on 127.0.0.1 at the port of the app's server_url setting. Each route
// computes its answer from the request and the server's state.
package standin;

import android.content.Context;

import com.evtanix.plat.android.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;

public class StandInServer {
    public static StandInServer instance;

    public final HttpServer server;
    public final String baseUrl;

    /** Answers one path. */
    public interface Route {
        void handle(HttpExchange exchange) throws IOException;
    }

    public StandInServer(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.start();
    }

    /** Starts the server once, at the app's server_url. */
    public static synchronized StandInServer start(Context context) throws IOException {
        if (instance == null) {
            instance = new StandInServer(context.getString(R.string.server_url));
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public void route(String path, Route route) {
        server.createContext(path, exchange -> {
            try {
                route.handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            }
        });
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    public static void reply(HttpExchange exchange, int code, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
