/*
 * A ResponseHeaders is built from a live connection by of, or restored from the text toJson
 * writes. Lookups ignore case because header names are lowered on the way in.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The status code and headers of an answer, header names in lower case.
 */
public class ResponseHeaders {
    public final int code;
    public final Map<String, String> values;

    public ResponseHeaders(int code, Map<String, String> values) {
        this.code = code;
        this.values = values;
    }

    public static ResponseHeaders of(HttpURLConnection connection) throws java.io.IOException {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The status line comes back under a null key and is skipped. Repeated values are
            // joined with commas, and names that differ only in case overwrite each other.
            if (header.getKey() != null) {
                values.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
            }
        }
        return new ResponseHeaders(connection.getResponseCode(), values);
    }

    public String get(String name) {
        return values.get(name.toLowerCase());
    }

    /**
     * The charset of the Content-Type, UTF-8 when it names none.
     */
    public String getCharset() {
        String type = get("content-type");
        int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
        // Example: "text/html; Charset=GBK; x=1" finds "charset=" in the lowered text, skips its 8
        // characters and cuts at ";" to give "GBK".
        return at < 0 ? "UTF-8" : type.substring(at + 8).split(";")[0].trim();
    }

    /**
     * The max-age of Cache-Control in milliseconds, 0 when there is none.
     */
    public long getMaxAgeMillis() {
        String control = get("cache-control");
        if (control != null) {
            for (String part : control.split(",")) {
                part = part.trim();
                if (part.startsWith("max-age=")) {
                    // Example: "no-cache, max-age=60" gives 60000. A non-numeric value throws
                    // NumberFormatException, and only the lower-case "max-age=" matches.
                    return Long.parseLong(part.substring(8)) * 1000;
                }
            }
        }
        return 0;
    }

    public String toJson() {
        // JSON escapes newlines inside strings, so the only raw newline is the one before the
        // code, as in {"server":"x"} then a newline then 200.
        return new JSONObject(values).toString() + "\n" + code;
    }

    public static ResponseHeaders fromJson(String head) throws JSONException {
        // Text without a newline gives -1 here, and substring then throws. Keys come back as
        // stored, already in lower case.
        int split = head.lastIndexOf('\n');
        JSONObject json = new JSONObject(head.substring(0, split));
        Map<String, String> values = new HashMap<>();
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            values.put(key, json.getString(key));
        }
        return new ResponseHeaders(Integer.parseInt(head.substring(split + 1)), values);
    }
}
