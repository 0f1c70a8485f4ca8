/*
 * Parses a server reply with fastjson and exposes the top-level status and msg, plus typed reads
 * of keys inside the data object. The constructor throws unless the text parses to a JSON object.
 * A missing or non-object data becomes an empty object, so the data getters never meet a null
 * data. Status "1" counts as success.
 */
package com.valteza.doctor.MV;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务端返回的数据：{"status":"1","msg":"…","data":{…}}
 * status "1" 为成功；getString/getMap/getListData… 读取 data 里的键。
 */
public class Response {

	private String json;
	private JSONObject body;
	private JSONObject data;

	/**
	 * @throws JSONException 返回的内容不是JSON对象时
	 */
	public Response(String json) {
		this.json = json;
		// 小数读作Double（调用处按 (Double) 取金额）
		Object parsed = JSON.parse(json, JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.mask);
		// A top-level JSON array or scalar leaves body null and is rejected below.
		body = parsed instanceof JSONObject ? (JSONObject) parsed : null;
		if (body == null) {
			throw new JSONException("返回内容为空");
		}
		Object d = body.get("data");
		// Because a missing data is replaced with an empty object, every data getter returns null
		// or an empty result instead of throwing.
		data = d instanceof JSONObject ? (JSONObject) d : new JSONObject();
	}

	public String getStatus() {
		// fastjson's getString converts a value to text, so a numeric 1 and the string "1" both
		// count as success.
		return body.getString("status");
	}

	public boolean isSucceed() {
		return "1".equals(getStatus());
	}

	public String getMsg() {
		return body.getString("msg");
	}

	/** 原始的返回内容 */
	public String getJson() {
		return json;
	}

	/** data 中的值的文本，不存在时返回 null */
	public String getString(String key) {
		return data.getString(key);
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getMap(String key) {
		Object value = data.get(key);
		// Returns null for a missing key, and also for a value that is not an object, such as an
		// array.
		return value instanceof Map ? (Map<String, Object>) value : null;
	}

	/** 列表中每一项的值都转为文本；不存在时返回空列表 */
	public List<Map<String, String>> getListData(String key) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Object value = data.get(key);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item instanceof Map) {
					Map<String, String> map = new HashMap<String, String>();
					for (Map.Entry<?, ?> entry : ((Map<?, ?>) item).entrySet()) {
						Object v = entry.getValue();
						// Keys and values become text through toString, a JSON null stays null,
						// and items that are not objects are skipped, so [{"a":1},5] gives one map
						// {a="1"}.
						map.put(String.valueOf(entry.getKey()), v == null ? null : v.toString());
					}
					list.add(map);
				}
			}
		}
		return list;
	}

	/** 列表中每一项保持原来的值；不存在时返回 null */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getObjectListData(String key) {
		Object value = data.get(key);
		// Unlike getListData, a missing or non-list value returns null here, so callers must check
		// for it.
		if (!(value instanceof List)) {
			return null;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object item : (List<?>) value) {
			if (item instanceof Map) {
				// Items are returned as the parsed maps themselves, so numbers keep their types,
				// such as Integer or Double.
				list.add((Map<String, Object>) item);
			}
		}
		return list;
	}

	/** data 中数组的各个值；不存在时返回空数组 */
	public Object[] getArgs(String key) {
		Object value = data.get(key);
		if (value instanceof List) {
			// Elements keep the types they were parsed with.
			return ((List<?>) value).toArray();
		}
		return new Object[0];
	}
}
