// Stand-in for the trading, quote and content servers the app talks to, which cannot be had
// here: a JDK HttpServer on 127.0.0.1 at the port of the app's server_url setting. Each route
// computes its answer from the request and the server's state, seeded from stubs/standin/state.json.
// POST /request?frame=F&page=P with the ctrlcount=... lines as body is the app's request channel
// (MiddlewareProxy.request); its answer is {"text": {id, content}} or {"table": {...}}.
// The state holds day prices only: curve data (frame 1250) of another period than day (1) has no
// rows, and the quan, klinedate and fenshidate a curve request carries find no data to choose.
package standin;

import android.content.Context;

import com.evtanix.plat.android.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {
    public static StandInServer instance;

    public final HttpServer server;
    public final String baseUrl;

    public final JsonObject state;
    public final Map<Integer, Frame> frames = new HashMap<>();
    public final List<String> logs = new ArrayList<>();

    /** Answers one path. */
    public interface Route {
        void handle(HttpExchange exchange) throws IOException;
    }

    /**
     * Answers one frame of the request channel from the page id and the request's values: each
     * key=value line, and each ctrlid's value under the id.
     */
    public interface Frame {
        JsonObject answer(int page, Map<String, String> ctrl);
    }

    public StandInServer(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        try (FileReader in = new FileReader("stubs/standin/state.json")) {
            state = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        route("/request", this::request);
        frames.put(2602, this::signIn);
        frames.put(3619, this::option);
        frames.put(2019, this::log);
        frames.put(1250, this::curve);
        frames.put(1380, this::alerts);
        frames.put(1381, this::quote);
        route("/techconfig", this::techConfig);
        route("/group", this::group);
        route("/update", this::update);
        route("/whitelist", this::whiteList);
        route("/package", ex -> reply(ex, 200, "application/vnd.android.package-archive",
                Files.readAllBytes(Paths.get(
                        state.getAsJsonObject("update").get("package").getAsString()))));
        server.start();
    }

    public void request(HttpExchange exchange) throws IOException {
        Map<String, String> query = pairs(exchange.getRequestURI().getRawQuery());
        Map<String, String> values = new HashMap<>();
        for (String line : new String(body(exchange), "UTF-8").split("\n")) {
            String[] kv = line.split("=", 2);
            if (kv.length == 2) {
                values.put(kv[0].trim(), kv[1].trim());
            }
        }
        Map<String, String> ctrl = new HashMap<>(values);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey().startsWith("ctrlid_")) {
                ctrl.put(entry.getValue(), values.get("ctrlvalue_" + entry.getKey().substring(7)));
            }
        }
        Frame frame = frames.get(Integer.parseInt(query.get("frame")));
        JsonObject answer = frame != null ? frame.answer(Integer.parseInt(query.get("page")), ctrl)
                : text(0, "unknown frame " + query.get("frame"));
        reply(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes("UTF-8"));
    }

    /** The pairs of a query or form text, decoded. */
    public static Map<String, String> pairs(String text) throws IOException {
        Map<String, String> pairs = new HashMap<>();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            pairs.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return pairs;
    }

    public static JsonObject text(int id, String content) {
        JsonObject text = new JsonObject();
        text.addProperty("id", id);
        text.addProperty("content", content);
        JsonObject answer = new JsonObject();
        answer.add("text", text);
        return answer;
    }

    /** A table reply: one column per head id, one row per entry of rows. */
    public static JsonObject table(String[] heads, int[] ids, List<String[]> rows) {
        JsonObject table = new JsonObject();
        table.addProperty("row", rows.size());
        table.addProperty("col", ids.length);
        JsonArray headArray = new JsonArray();
        JsonArray idArray = new JsonArray();
        JsonObject data = new JsonObject();
        for (int c = 0; c < ids.length; c++) {
            headArray.add(heads[c]);
            idArray.add(ids[c]);
            JsonArray column = new JsonArray();
            for (String[] row : rows) {
                column.add(row[c]);
            }
            data.add(String.valueOf(ids[c]), column);
        }
        table.add("tableHead", headArray);
        table.add("tableHeadId", idArray);
        table.add("data", data);
        JsonObject answer = new JsonObject();
        answer.add("table", table);
        return answer;
    }

    /** Sign-in (frame 2602): the user and one row per trade account. */
    public JsonObject signIn(int page, Map<String, String> ctrl) {
        JsonObject user = state.getAsJsonObject("user");
        List<String[]> rows = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            rows.add(new String[] {user.get("userId").getAsString(), user.get("phone").getAsString(),
                    user.get("type").getAsString(), account.get("accountId").getAsString(),
                    account.get("accountName").getAsString(), account.get("type").getAsString(),
                    account.get("bindInfo").getAsString()});
        }
        return table(new String[] {"user", "phone", "user type", "account", "name", "type", "bind"},
                new int[] {1, 2, 3, 4, 5, 6, 7}, rows);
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
        // No kept-alive connections: a test's server can stop and a new one take its port.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /**
     * Option auto-exercise (frame 3619): 22002 the contracts (only ctrl 2102's code when sent),
     * 22029 the signed agreements, 22031 sign (one agreement a contract), 22030 modify, 22032
     * delete, 22033 the agreement text as notice 3123 (Base64 of its GBK bytes).
     */
    public JsonObject option(int page, Map<String, String> ctrl) {
        JsonArray agreements = state.getAsJsonArray("agreements");
        JsonObject strategies = state.getAsJsonObject("strategies");
        List<String[]> rows = new ArrayList<>();
        if (page == 22002) {
            for (JsonElement element : state.getAsJsonArray("contracts")) {
                JsonObject c = element.getAsJsonObject();
                String code = ctrl.get("2102");
                if (code == null || code.equals(c.get("code").getAsString())) {
                    rows.add(new String[] {c.get("code").getAsString(), c.get("name").getAsString(),
                            c.get("stockCode").getAsString(), c.get("stockName").getAsString(),
                            c.get("available").getAsString(), "", "", "", c.get("unit").getAsString()});
                }
            }
            return table(new String[] {"code", "name", "stock", "stock name", "available", "amount",
                    "strategy", "value", "unit"}, new int[] {3950, 3951, 2102, 2103, 3617, 3106, 2682, 2658, 3916}, rows);
        }
        if (page == 22029) {
            for (JsonElement element : agreements) {
                JsonObject a = element.getAsJsonObject();
                String id = a.get("strategyId").getAsString();
                rows.add(new String[] {a.get("code").getAsString(), a.get("name").getAsString(),
                        a.get("unit").getAsString(), a.get("amount").getAsString(),
                        strategies.get(id).getAsString(), id, a.get("value").getAsString(), a.get("date").getAsString()});
            }
            return table(new String[] {"code", "name", "unit", "amount", "strategy", "strategy id", "value", "date"},
                    new int[] {3950, 4017, 3916, 3016, 2682, 2683, 2658, 4063}, rows);
        }
        if (page == 22033) {
            return text(3123, Base64.getEncoder().encodeToString(
                    state.get("agreementText").getAsString().getBytes(Charset.forName("GBK"))));
        }
        if (page == 22031) {
            for (JsonElement element : agreements) {
                if (element.getAsJsonObject().get("code").getAsString().equals(ctrl.get("2102"))) {
                    return text(3004, "该合约已签署自动行权协议：" + ctrl.get("2102"));
                }
            }
            for (JsonElement element : state.getAsJsonArray("contracts")) {
                JsonObject c = element.getAsJsonObject();
                if (c.get("code").getAsString().equals(ctrl.get("2102"))) {
                    JsonObject a = new JsonObject();
                    a.addProperty("code", ctrl.get("2102"));
                    a.addProperty("name", c.get("name").getAsString());
                    a.addProperty("unit", c.get("unit").getAsString());
                    setAgreement(a, ctrl);
                    a.addProperty("date", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
                    agreements.add(a);
                    return text(3004, "自动行权协议签署成功，合约编号：" + ctrl.get("2102"));
                }
            }
            return text(3004, "合约不存在：" + ctrl.get("2102"));
        }
        for (JsonElement element : agreements) {
            JsonObject a = element.getAsJsonObject();
            if (page == 22030 && a.get("code").getAsString().equals(ctrl.get("2102"))) {
                setAgreement(a, ctrl);
                return text(3004, "自动行权协议修改成功，合约编号：" + ctrl.get("2102"));
            }
            String id = a.get("strategyId").getAsString();
            if (page == 22032 && a.get("code").getAsString().equals(ctrl.get("2102"))
                    && (id.equals(ctrl.get("3029")) || strategies.get(id).getAsString().equals(ctrl.get("3029")))
                    && a.get("value").getAsString().equals(ctrl.get("3015"))
                    && a.get("amount").getAsString().equals(ctrl.get("3016"))
                    && a.get("unit").getAsString().equals(ctrl.get("3916"))) {
                agreements.remove(element);
                return text(3004, "自动行权协议删除成功，合约编号：" + a.get("code").getAsString());
            }
        }
        return text(3004, "控制表记录不存在");
    }

    /** Strategy id (ctrl 3029), value (3015) and amount (3016) of an agreement. */
    public static void setAgreement(JsonObject agreement, Map<String, String> ctrl) {
        agreement.addProperty("strategyId", ctrl.get("3029"));
        agreement.addProperty("value", ctrl.get("3015"));
        agreement.addProperty("amount", ctrl.get("3016"));
    }

    /** Log requests (frame 2019): each line is kept in logs. */
    public JsonObject log(int page, Map<String, String> ctrl) {
        logs.add(page + " " + ctrl.get("log"));
        return text(0, "logged");
    }

    /**
     * GET /update?version=V: the offered upgrade (forced or not) when its version is newer than V,
     * else {}. The package (the build's own, standing in for the new version) is at /package.
     */
    public void update(HttpExchange exchange) throws IOException {
        JsonObject update = state.getAsJsonObject("update");
        JsonObject offer = new JsonObject();
        int version = Integer.parseInt(exchange.getRequestURI().getQuery().replace("version=", ""));
        if (update.get("version").getAsInt() > version) {
            offer.addProperty("updateId", update.get("updateId").getAsString());
            offer.addProperty("message", update.get("message").getAsString());
            offer.addProperty("fileName", update.get("fileName").getAsString());
            offer.addProperty("force", update.get("force").getAsBoolean());
            offer.addProperty("url", baseUrl + "/package");
            offer.addProperty("webUrl", baseUrl + "/upgrade");
        }
        reply(exchange, 200, "application/json; charset=UTF-8", offer.toString().getBytes("UTF-8"));
    }

    /** GET /whitelist?time=T: {"time": T, "domains": [...]}, the domains added up to T. */
    public void whiteList(HttpExchange exchange) throws IOException {
        String time = exchange.getRequestURI().getQuery().replace("time=", "");
        JsonArray domains = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("whitelist")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("added").getAsString().compareTo(time) <= 0) {
                domains.add(entry.get("domain").getAsString());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("time", time);
        answer.add("domains", domains);
        reply(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes("UTF-8"));
    }

    /**
     * Curve data (frame 1250) of ctrl 2102's stock at the day period: one row a day's price, at
     * most klinecount of the latest, with the points that rose more than 1 % on the one before as
     * marks (column 9).
     */
    public JsonObject curve(int page, Map<String, String> ctrl) {
        JsonObject quote = state.getAsJsonObject("quotes").getAsJsonObject(ctrl.get("2102"));
        JsonArray prices = quote == null || !"1".equals(ctrl.get("period"))
                ? new JsonArray() : quote.getAsJsonArray("prices");
        int from = 0;
        String count = ctrl.get("klinecount");
        if (count != null && count.matches("\\d+")) {
            from = Math.max(0, prices.size() - Integer.parseInt(count));
        }
        List<String[]> rows = new ArrayList<>();
        JsonArray marks = new JsonArray();
        for (int i = from; i < prices.size(); i++) {
            rows.add(new String[] {String.valueOf(i - from), prices.get(i).getAsString()});
            if (i > 0 && prices.get(i).getAsDouble() > prices.get(i - 1).getAsDouble() * 1.01) {
                marks.add(String.valueOf(i - from));
            }
        }
        JsonObject answer = table(new String[] {"time", "value"}, new int[] {1, 10}, rows);
        answer.getAsJsonObject("table").getAsJsonObject("data").add("9", marks);
        return answer;
    }

    /** DXJL alerts (frame 1380) of bar type ctrl "bar" (0 all): time, code, name and text. */
    public JsonObject alerts(int page, Map<String, String> ctrl) {
        int bar = Integer.parseInt(ctrl.getOrDefault("bar", "0"));
        List<String[]> rows = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("alerts")) {
            JsonObject alert = element.getAsJsonObject();
            if (bar == 0 || alert.get("bar").getAsInt() == bar) {
                rows.add(new String[] {alert.get("time").getAsString(), alert.get("code").getAsString(),
                        alert.get("name").getAsString(), alert.get("text").getAsString()});
            }
        }
        return table(new String[] {"time", "code", "name", "text"}, new int[] {1, 4, 5, 6}, rows);
    }

    /** The quote (frame 1381) of ctrl 2102's stock: signed change % (36908), latest (11), volume (13). */
    public JsonObject quote(int page, Map<String, String> ctrl) {
        JsonObject quote = state.getAsJsonObject("quotes").getAsJsonObject(ctrl.get("2102"));
        List<String[]> rows = new ArrayList<>();
        if (quote != null) {
            JsonArray prices = quote.getAsJsonArray("prices");
            double prev = quote.get("prev").getAsDouble();
            double last = prices.get(prices.size() - 1).getAsDouble();
            rows.add(new String[] {String.format(Locale.US, "%+.2f%%", (last - prev) / prev * 100),
                    String.format(Locale.US, "%.2f", last), quote.get("volume").getAsString()});
        }
        return table(new String[] {"change", "latest", "volume"}, new int[] {36908, 11, 13}, rows);
    }

    /** GET /techconfig?page=P: the purchase config of tech page P by data id (34300 title, 34301 text, 34302 type). */
    public void techConfig(HttpExchange exchange) throws IOException {
        JsonObject config = state.getAsJsonObject("techconfig").getAsJsonObject(
                exchange.getRequestURI().getQuery().replace("page=", ""));
        JsonObject answer = new JsonObject();
        if (config != null) {
            answer.addProperty("34300", config.get("title").getAsString());
            answer.addProperty("34301", config.get("description").getAsString());
            answer.addProperty("34302", config.get("type").getAsInt());
        }
        reply(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes("UTF-8"));
    }

    /**
     * POST /group with the form name=N&user=U: creates U's stock group N and answers {"id", "name"};
     * a name the user already has is refused with 409.
     */
    public void group(HttpExchange exchange) throws IOException {
        Map<String, String> query = pairs(new String(body(exchange), "UTF-8"));
        JsonArray groups = state.getAsJsonArray("groups");
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            if (group.get("user").getAsString().equals(query.get("user"))
                    && group.get("name").getAsString().equals(query.get("name"))) {
                reply(exchange, 409, "text/plain", "group exists".getBytes("UTF-8"));
                return;
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", String.valueOf(groups.size() + 1));
        group.addProperty("user", query.get("user"));
        group.addProperty("name", query.get("name"));
        groups.add(group);
        reply(exchange, 200, "application/json; charset=UTF-8", group.toString().getBytes("UTF-8"));
    }
}
