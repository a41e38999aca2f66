/*
 * Parses JSON object text into maps in two ways. parseToMap and its four aliases convert only the
 * top level, keep nested arrays and objects as their compact JSON text, and throw JSONException on
 * bad input. toMap recurses through toValue: every nested object becomes a Map and every array a
 * List. On bad input it logs and returns null instead of throwing.
 */
package com.quarilia.mit_atrade.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * json文本转Map/List
 */
public final class JsonUtil {

    /**
     * 只转顶层：嵌套的数组/对象保持为紧凑的json文本（调用方按Map<String, String>取用），
     * 供DATAS二维表按文本拆分；json null为null
     */
    public static Map parseToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map map = new HashMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            // JSONObject.NULL becomes Java null. For example, {"A":[1,2],"B":null} gives A =
            // "[1,2]" and B = null, while strings and numbers are stored as org.json returned
            // them.
            map.put(key, value == JSONObject.NULL ? null
                    : value instanceof JSONArray || value instanceof JSONObject ? value.toString() : value);
        }
        return map;
    }

    public static Map parseMap(String json) throws JSONException {
        return parseToMap(json);
    }

    public static Map parseObjectToMap(String json) throws JSONException {
        return parseToMap(json);
    }

    public static Map toMapChecked(String json) throws JSONException {
        return parseToMap(json);
    }

    public static Map parseObject(String json) throws JSONException {
        return parseToMap(json);
    }

    /**
     * 逐层转换：数组转为List，对象转为Map；不是json对象时返回null
     */
    public static Map<String, Object> toMap(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            // Bad input is logged together with the raw text and reported as null, so callers must
            // check for null. This includes text whose top level is a JSON array rather than an
            // object.
            CommonUtil.log("JsonUtil", "json错误:" + json, 902);
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            // Mutual recursion through toMap and toValue handles any depth of nesting. For
            // example, [[1],{"a":null}] becomes a List that holds the List [1] and a Map whose
            // value for "a" is null.
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        } else if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
