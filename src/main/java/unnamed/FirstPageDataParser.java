/*
 * Reads a home-page news response into one string and, for types 2 to 5, first writes that raw
 * text to a per-type file under the app's cache directory. It then parses the JSON into a
 * NewsMapResult whose map holds op_code, total and a list of rows. The rows are string maps, and
 * each row with an ID gets an isread flag taken from the read state that MiddlewareProxy stores
 * for that ID. The type given at construction only selects the cache file.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据解析，并将原始数据缓存到本地文件 <br>
 */
public class FirstPageDataParser extends BaseDataParser
{

	public static final String KEY_ISREAD = "isread";

	public static final String KEY_SHOW_TIME = "show_time";

	public static final String KEY_TIMESTAMP = "timestamp";

	/**
	 * The read-state value that maps to isread "true". STATE_NONE maps to "false", and any other
	 * state leaves isread unset.
	 */
	public static final int STATE_CACHE = 2; // 已阅读状态

	public static final int STATE_NONE = 0; // 新消息状态

	public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static final String KEY_OP_CODE = "op_code";

	public static final String KEY_TOTAL = "total";

	public static final String KEY_OP_INFO = "op_info";

	public static final String KEY_ROWS = "rows";

	public static final String KEY_ID = "ID";

	/**
	 * 类型
	 */
	public int type = -1;

	public Context context;

	/**
	 * @param context
	 * @param type
	 */
	public FirstPageDataParser(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * This constructor keeps type at -1, so parseStream caches nothing and only parses.
	 */
	public FirstPageDataParser(Context context) {
		this.context = context;
	}

	private String toUnixSeconds(String timeString) {
		if (TextUtils.isEmpty(timeString)) {
			return "";
		}

		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN);
			Date date = simpleDateFormat.parse(timeString);

			// 返回时间的毫秒单位，转化为秒需要再处理一下，返回的字符串
			return String.valueOf(date.getTime() / 1000L);

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * op_info is read as a string and parsed again as its own JSON object, so it must hold JSON
	 * text. Each row copies every key as a string. Only a row's ID key looks up the read state, so
	 * rows without an ID get no isread entry. Any JSONException makes the method return null.
	 */
	public static NewsResult parseNewsJson(String objectJson) {
		Map<String, Object> map = new HashMap<>();
		List<Map<String, String>> rows = new ArrayList<>();
		NewsMapResult results;
		try {
			JSONObject jsonObject = new JSONObject(objectJson);
			results = new NewsMapResult();
			// 接口请求值
			String opCode = jsonObject.optString(KEY_OP_CODE);
			map.put(KEY_OP_CODE, opCode);

			String opInfo = jsonObject.optString(KEY_OP_INFO);
			JSONObject jObject = new JSONObject(opInfo);
			int total = jObject.optInt(KEY_TOTAL);
			map.put(KEY_TOTAL, total);

			JSONArray jArrayRows = jObject.optJSONArray(KEY_ROWS);
			for (int i = 0; jArrayRows != null && i < jArrayRows.length(); i++) {
				JSONObject opsObject = (JSONObject) jArrayRows.opt(i);
				Iterator<String> iterator = opsObject.keys();
				Map<String, String> attr = new HashMap<>();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = opsObject.optString(key);
					attr.put(key, value);
					// 根据本地记录的阅读状态标记消息是否已读
					if (KEY_ID.equals(key)) {
						long rowID = Long.parseLong(opsObject.optString(key));
						int state = MiddlewareProxy.getNewsState(rowID, null);
						if (state == STATE_NONE) {
							attr.put(KEY_ISREAD, "false");
						} else if (state == STATE_CACHE) {
							attr.put(KEY_ISREAD, "true");
						}
					}
				}

				rows.add(attr);
			}
			map.put(KEY_ROWS, rows);
			results.setData(map);

		} catch (JSONException e) {
			e.printStackTrace();
			results = null;
		}
		return results;
	}

	/**
	 * 读取数据流，按类型缓存到本地后解析
	 * 
	 * @param inputStream
	 *            ：原始数据流
	 */
	@Override
	public NewsResult parseStream(InputStream inputStream) {
		if (inputStream == null) {
			return null;
		}
		StringBuilder buffer = new StringBuilder(); // 定义StringBuilder进行数据拼接
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream)); // 遍历数据流
		String line; // 单行数据
		String fileName = "";
		try {
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}

			// 按类型确定缓存文件名
			switch (type) {
				case 3:
					fileName = "wlsx.txt";
					break;
				case 2:
					fileName = "lhgg.txt";
					break;
				case 5:
					fileName = "scdj.txt";
					break;
				case 4:
					fileName = "sjqd.txt";
					break;
			}
			String retString = buffer.toString();
			if (!TextUtils.isEmpty(fileName)) {
				File file = new File(context.getCacheDir().getAbsolutePath() + File.separator + "firstpage"
						+ File.separator + fileName);
				HexinUtils.writeStringCache(file, retString);
			}
			
			return parseNewsJson(retString);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public NewsResult parseStreamWithEncoding(InputStream inputStream, String encoding, String url) {
		InputStream in = prepareStream(inputStream, encoding, url);
		return parseStream(in);
	}
}
