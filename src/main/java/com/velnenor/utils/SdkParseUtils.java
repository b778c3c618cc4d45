package com.velnenor.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SdkParseUtils {
    /** A JSON object string to a map of its values as parsed; empty when the text is no JSON object. */
    public static Map<String, Object> str2Map(String str) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(str);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }
}
