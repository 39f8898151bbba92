/*
 * Reads a JSON news page from a stream into a column table, with one string array per item field
 * keyed by field name. The total count and every codeMap entry go into a separate id table. When
 * both savePath and fileName are given, the raw text is also written to that file as UTF-8 before
 * parsing. The method returns null for a null stream, a missing pageItems array or any exception,
 * and closes the stream in finally on every path after the null check.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDataProcessor extends BaseProcessor {
    /**
     * The total is stored in the same table as the codeMap entries and before them, so a codeMap
     * key named "total" replaces it.
     */
    public static String TOTAL_KEY = "total";
    public final String DATA_KEY = "data";
    public final String PAGE_ITEMS_KEY = "pageItems";
    public final String CODE_MAP_KEY = "codeMap";

    public NewsDataProcessor(Context mContext, int tag) {
        super(mContext, tag);
    }

    @Override
    public NewsResult parseStream(InputStream inputStream) {
        return super.parseStream(inputStream);
    }

    @Override
    public NewsResult parseNews(InputStream in, String savePath,
                                String fileName) {
        if (in == null) {
            return null;
        }
        Hashtable<String, String> values;
        ArrayList<String> series = new ArrayList<String>();
        ArrayList<String> title = new ArrayList<String>();
        ArrayList<String> ctime = new ArrayList<String>();
        ArrayList<String> indextime = new ArrayList<String>();
        ArrayList<String> source = new ArrayList<String>();
        ArrayList<String> stocks = new ArrayList<String>();
        ArrayList<String> url = new ArrayList<String>();
        try {
            values = new Hashtable<String, String>();
            StringBuilder json = new StringBuilder();
            // Only the no-save branch reads through this reader; the save branch reads raw bytes
            // from the stream.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in));
            if (savePath != null && fileName != null) {
                File dir = new File(savePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The path is plain concatenation, so savePath needs a trailing separator for the
                // file to land inside the directory that was created.
                String filePath = savePath + fileName;
                try (FileOutputStream out = new FileOutputStream(filePath);
                     OutputStreamWriter osw = new OutputStreamWriter(out, "utf-8")) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // The whole body is buffered in 1024-byte chunks before decoding, so a
                    // multi-byte UTF-8 character split across chunks still decodes correctly.
                    while (-1 != (len = in.read(buffer))) {
                        baos.write(buffer, 0, len);
                    }
                    String result = new String(baos.toByteArray(), "utf-8");
                    json.append(result);
                    osw.write(result);
                    osw.flush();
                }
            } else {
                // readLine drops line breaks and the reader uses the platform default charset.
                // Joining lines without separators is harmless for JSON, since JSON strings cannot
                // contain raw newlines.
                String line;
                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }
            }
            JSONObject jobj = new JSONObject(json.toString());
            // getJSONObject throws when "data" is absent, and the generic handler below turns that
            // into null.
            JSONObject data = jobj.getJSONObject(DATA_KEY);
            String total = data.optString(TOTAL_KEY);
            values.put(TOTAL_KEY, total);
            JSONArray items = data.optJSONArray(PAGE_ITEMS_KEY);

            // A missing pageItems array returns null even though the total was already read.
            if (items == null) {
                return null;
            }
            int size = items.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = items.optJSONObject(i);
                // Skipping non-object entries before any add keeps all seven lists the same
                // length, so index i is one row across every column.
                if (item == null) {
                    continue;
                }
                // optString returns an empty string for a missing field, which also keeps the
                // columns aligned.
                series.add(item.optString("seq"));
                ctime.add(item.optString("ctime"));
                indextime.add(item.optString("indextime"));
                title.add(item.optString("title"));
                source.add(item.optString("source"));
                stocks.add(item.optString("stocks"));
                url.add(item.optString("url"));
            }
            JSONObject codeMap = data.optJSONObject(CODE_MAP_KEY);
            if (codeMap != null) {
                for (Iterator iterator = codeMap.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    String codeMapValue = codeMap.optString(key);
                    values.put(key, codeMapValue);
                }
            }
            NewsData hxData = new NewsData();
            Hashtable<String, String[]> columns = new Hashtable<String, String[]>();
            String[] listSeq = series.toArray(new String[0]);
            String[] listT = title.toArray(new String[0]);
            String[] listC = ctime.toArray(new String[0]);
            String[] listI = indextime.toArray(new String[0]);
            String[] listS = source.toArray(new String[0]);
            String[] listStocks = stocks.toArray(new String[0]);
            String[] listUrl = url.toArray(new String[0]);
            columns.put("seq", listSeq);
            columns.put("title", listT);
            columns.put("ctime", listC);
            columns.put("indextime", listI);
            columns.put("source", listS);
            columns.put("stocks", listStocks);
            columns.put("url", listUrl);

            hxData.dataIds = values;
            hxData.dataItems = columns;
            // For example, 10 entries of which 2 are not objects give rowCount 8, and columnCount
            // is 7 from the seven columns put above.
            hxData.rowCount = series.size();
            hxData.columnCount = columns.size();
            return hxData;
        } catch (IOException e) {
            AppLogger.error("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:IOException="
                    + e);
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            AppLogger.error("AM_NEWS",
                    "NewsDataZiXunProcessor_stuffNews:Exception=" + e);
            e.printStackTrace();
            return null;
        } finally {
            // The file streams are closed by try-with-resources; this closes the caller's input
            // stream.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
