/*
 * Stand-in for the Parse Android client (com.parse): turns values into the server's JSON form
 * (pointers, files, dates, relations as {"__type": ...} objects) and back.
 */
package com.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Encodes values recursively into the server's JSON and decodes them back: pointers, files, dates
 * and relations go through their __type objects, maps and lists through their elements, and other
 * values pass unchanged. Unlike the Parse SDK, Bytes and GeoPoint types are not handled, so decode
 * leaves such objects as plain maps, and a decoded relation has no parent object until ParseObject
 * attaches one.
 */
final class ParseCodec {
    private ParseCodec() {
    }

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static String isoDate(Date date) {
        return isoFormat().format(date);
    }

    static Date parseDate(String iso) {
        if (iso == null) return null;
        try {
            return isoFormat().parse(iso);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** Encodes a value; ParseObjects become pointers. */
    static Object encode(Object value) {
        try {
            if (value == null) return JSONObject.NULL;
            if (value instanceof ParseObject) return ((ParseObject) value).toPointer();
            if (value instanceof ParseFile) return ((ParseFile) value).toJSON();
            if (value instanceof ParseRelation) return ((ParseRelation<?>) value).toJSON();
            if (value instanceof Date) {
                return new JSONObject().put("__type", "Date").put("iso", isoDate((Date) value));
            }
            if (value instanceof Map) {
                JSONObject json = new JSONObject();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    json.put(String.valueOf(e.getKey()), encode(e.getValue()));
                }
                return json;
            }
            if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object item : (Collection<?>) value) array.put(encode(item));
                return array;
            }
            if (value instanceof Object[]) {
                JSONArray array = new JSONArray();
                for (Object item : (Object[]) value) array.put(encode(item));
                return array;
            }
            return value;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Decodes a server value; plain objects become maps, arrays lists. */
    static Object decode(Object json) {
        if (json == null || json == JSONObject.NULL) return null;
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) list.add(decode(array.opt(i)));
            return list;
        }
        if (!(json instanceof JSONObject)) return json;
        JSONObject object = (JSONObject) json;
        String type = object.optString("__type", null);
        if ("Pointer".equals(type)) {
            return ParseObject.createWithoutData(object.optString("className"), object.optString("objectId"));
        }
        if ("Object".equals(type)) {
            return ParseObject.fromJSON(object, object.optString("className"), null);
        }
        if ("File".equals(type)) {
            return new ParseFile(object.optString("name"), object.optString("url", null));
        }
        if ("Date".equals(type)) return parseDate(object.optString("iso", null));
        if ("Relation".equals(type)) return new ParseRelation<>(null, null, object.optString("className", null));
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, decode(object.opt(key)));
        }
        return map;
    }
}
