package com.talroro.utilitys.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Reading a JSON object as a map.
 */
public class JSONUtil {

	/** The JSON object's members; an empty map when the text is not one. */
	public static Map<String, Object> convertToMap(String json) {
		try {
			Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
			}.getType());
			return map != null ? map : new HashMap<String, Object>();
		} catch (RuntimeException e) {
			return new HashMap<String, Object>();
		}
	}

	/** The member as text (a whole number without ".0"), or null when absent. */
	public static String getString(Map<String, Object> map, String key) {
		Object value = map == null ? null : map.get(key);
		if (value == null) {
			return null;
		}
		if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
			return String.valueOf(((Double) value).longValue());
		}
		return value.toString();
	}
}
