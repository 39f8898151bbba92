/*
 * Reads a category response stream to its end as a UTF-8 string, parses it as JSON and turns its
 * data array into a NewsData table. Each array element adds one row with name, today count and
 * url, stored as three parallel string arrays under the keys name, today and url. Any read or JSON
 * error is logged and gives null, and after the null check the input stream is closed on every
 * path.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryJsonParser extends BaseNewsParser {
    public final String  dataKey      = "data";
    public final String  columnIdKey  = "columnId";
    public final String  columnNameKey = "columnName";
    public final String  todayNumKey  = "todayNum";
    public final String  urlKey       = "url";

    @Override
    public NewsResult parse(InputStream inputStream, String type, String extra) {
        return super.parse(inputStream, type, extra);
    }

    @Override
    public NewsResult parseStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {

            BufferedInputStream reader = new BufferedInputStream(inputStream);
            // available() only sizes the starting buffer; the loop reads 1024-byte chunks until
            // end of stream, so a low estimate just makes the buffer grow.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(reader.available());
            byte[] bf = new byte[1024];
            int len;
            while ((len = reader.read(bf)) != -1) {
                baos.write(bf, 0, len);
            }
            baos.flush();
            String jsString = baos.toString("UTF-8");

            JSONObject jbx = new JSONObject(jsString);

            Hashtable<String,String> dataids = new Hashtable<String,String>();
            List<String> names = new ArrayList<String>();
            List<String> today = new ArrayList<String>();
            List<String> urls = new ArrayList<String>();
            // getJSONArray throws when the data key is missing or not an array, and the catch
            // below then leads to a null result.
            JSONArray infoArr = jbx.getJSONArray(dataKey);

            if (infoArr != null) {
                for (int i = 0; i < infoArr.length(); i++) {

                    JSONObject data = infoArr.getJSONObject(i);
                    // optString gives an empty string for a missing field, so every row adds one
                    // entry to each list and the three arrays stay the same length.
                    names.add(data.optString(columnNameKey));
                    today.add(data.optString(todayNumKey));
                    String strUrl=data.optString(urlKey);
                    if(strUrl.length()>0)
                        strUrl=""+strUrl;
                    urls.add(strUrl);
                }
                NewsData newdata = new NewsData();
                Hashtable<String, String[]> dataItems = new Hashtable<String, String[]>();

                String[] strNames=names.toArray(new String[names.size()]);
                String[] strToday=today.toArray(new String[today.size()]);
                String[] strUrls=urls.toArray(new String[urls.size()]);
                dataItems.put("name", strNames);
                dataItems.put("today", strToday);
                dataItems.put("url", strUrls);
                newdata.dataIds = dataids;
                newdata.dataItems = dataItems;
                // Example: a data array of two objects gives rowCount 2 and columnCount 3, the
                // number of column keys; dataIds is left empty.
                newdata.rowCount = names.size();
                newdata.columnCount = dataItems.size();
                return newdata;
            }

        } catch (IOException e) {

            AppLogger.logException(e);
        } catch (Exception e) {

            AppLogger.logException(e);
        } finally {
            try {
                // Closing here covers both success and failure, because this method consumes the
                // caller's stream.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
