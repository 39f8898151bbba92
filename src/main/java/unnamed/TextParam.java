/*
 * Builds the text of a request as key=value lines. The text is a reqtype line, then numbered
 * control-ID and value pairs from params, then free string parameters. The setters fill params and
 * stringParams, and toText then clears the shared builder and writes the lines in that order. The
 * keys array is only used to pair values by position in setValues and setParams.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class TextParam implements Cloneable{
	public static final String KEY_REQ_TYPE="reqtype";
	public static final String EMPTY = "";

	public static final String KEY_CTRL_ID_PREFIX = "ctrlid_";
	public static final String KEY_CTRL_VALUE_PREFIX = "ctrlvalue_";
	public static final String KEY_CTRL_COUNT = "ctrlcount";
	public static final String LINE_SEPARATOR = "\n";
	public static final String KEY_VALUE_SEPARATOR = "=";
	/**
	 * key of reqtype
	 */
	public String reqType=EMPTY;
	/**
	 * value of reqkey
	 */
	public String reqKey=EMPTY;
	/**
	 * key list
	 */
	public int[] keys;
	/**
	 * count of params
	 */
	public int count=0;
	
	/**
	 * Maps a control ID to its value. count is kept equal to its size by the methods that add or
	 * remove entries.
	 */
	public HashMap<Integer, String> params = new HashMap<Integer, String>();
	
	/**
	 * Free key/value pairs, written after the control pairs.
	 */
	public HashMap<String, String> stringParams = new HashMap<String, String>();
	
	//复用StringBuilder
	public StringBuilder builder = new StringBuilder();
	
	/**	 
	 * @return the params
	 */
	public HashMap<String, String> getStringParams() {
		return stringParams;
	}

	/**
	 * 
	 * @param reqType
	 * @param reqKey
	 */
	public TextParam(String reqType, String reqKey) {
		super();
		this.reqType = reqType;
		this.reqKey = reqKey;
	}
	
	public TextParam(){}
	
	/**
	 * If the array lengths differ or values is null, nothing changes. Otherwise the old string
	 * parameters are replaced.
	 */
	public TextParam setStringParams(String[] keySet, String[] value){
		if(value != null && value.length == keySet.length){
			stringParams.clear();
			for (int i = 0,j=keySet.length ; i < j; i++) {
				stringParams.put(keySet[i], value[i]);
			}
		}
		
		return this;
	}
	
	
	/**
	 * The keys must already be set through setKeys or setParams. Values are paired with keys by
	 * position, and on a length mismatch nothing changes.
	 */
	public TextParam setValues(String[] value){
		if(value != null && value.length == this.keys.length){
			params.clear();
			for (int i = 0,j=this.keys.length ; i < j; i++) {
				params.put(this.keys[i], value[i]);
			}
			count = params.size();
		}
		
		return this;
	}
	
	public TextParam setParams(int[] keySet, String[] value){
		if(value != null && value.length == keySet.length){
			params.clear();
			this.keys = keySet;
			for (int i = 0,j=this.keys.length ; i < j; i++) {
				params.put(this.keys[i], value[i]);
			}
			count = params.size();
		}
		
		return this;
	}
	
	/**
	 * Null or empty values are ignored, so putParam cannot clear an entry. Use clearValue or
	 * removeParam for that.
	 */
	public TextParam putParam(int id,String value){
		if(value == null || EMPTY.equals(value)){
			return this;
		}
		params.put(id, value);
		count = params.size();
		return this;
	}
	
	public TextParam putIntParam(int id ,int value){
		putParam(id, value+EMPTY);
		return this;
	}
	
	/**
	 * The ID keeps an empty value, so it still counts and is still written by appendCtrlParams.
	 */
	public void clearValue(int id){
		if(params.containsKey(id)){
			params.put(id, EMPTY);
		}
	}
	
	public void clearValues(){
		Iterator<Entry<Integer, String>> it = params.entrySet().iterator();
		
		while (it.hasNext()) {
			Entry<Integer, String> entry = it.next();
			entry.setValue(EMPTY);
		}
	}
	public void removeParam(int id){
		params.remove(id);
		count = params.size();
	}

	/**
	 * 
	 * @param keys
	 * @return
	 */
	public TextParam setKeys(int[] keys) {
		this.keys = keys;
		return this;
	}

	public int[] getKeys() {
		return keys;
	}
	
	public void appendStringParams(){
		Iterator<Entry<String, String>> it = stringParams.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			builder.append(entry.getKey()).append(KEY_VALUE_SEPARATOR).append(entry.getValue()).append(LINE_SEPARATOR);
		}
		
	}
	
	/**
	 * The pairs are numbered in the map's iteration order, which need not match insertion order.
	 * For example, params {5:"a"} gives "ctrlcount=1", "ctrlid_0=5", "ctrlvalue_0=a". Nothing is
	 * written when params is empty.
	 */
	public void appendCtrlParams(){
		int index = 0;
		count = params.size();
		if(count>0){
			builder.append(KEY_CTRL_COUNT).append(KEY_VALUE_SEPARATOR)
					.append(count).append(LINE_SEPARATOR);
			
			Iterator<Entry<Integer, String>> it = params.entrySet().iterator();
			while(it.hasNext()){
				Entry<Integer, String> entry = it.next();
				builder.append(KEY_CTRL_ID_PREFIX).append(index)
						.append(KEY_VALUE_SEPARATOR).append(entry.getKey()).append(LINE_SEPARATOR);

				builder.append(KEY_CTRL_VALUE_PREFIX).append(index)
						.append(KEY_VALUE_SEPARATOR).append(entry.getValue()).append(LINE_SEPARATOR);

				index++;
			}
		}
				
	}
	
	/**
	 * 转换成文本框键值对
	 */
	public String toText(){
		// The builder is reused by each call, so it is emptied first. The reqtype line is written
		// only when reqType is not empty.
		builder.setLength(0);
		if(!EMPTY.equals(reqType)){
			builder.append(reqType).append(KEY_VALUE_SEPARATOR).append(reqKey).append(LINE_SEPARATOR);
		}
		
		appendCtrlParams();
		
		appendStringParams();
		
		// trim removes the line break left after the last line.
		return builder.toString().trim();
	}
	
	public String toKeyValue(){
		return reqType + KEY_VALUE_SEPARATOR + reqKey;
	}

	@Override
	public String toString() {
		return "TextParam [reqKey=" + reqKey + ", keys=" + Arrays.toString(keys)
				+ ", count=" + count + ", params=" + params + "]";
	}

	@Override
	public TextParam clone() throws CloneNotSupportedException {
		// The params map is copied, so putParam on the clone leaves the original's map unchanged.
		TextParam param = (TextParam)super.clone();
		param.params = (HashMap<Integer, String>)params.clone();
		return param;
	}
	
}
