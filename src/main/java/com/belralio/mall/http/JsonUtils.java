/*
 * Null-tolerant readers over org.json. Each returns a default when the container is null, the key
 * is missing or the value has the wrong type, and prints the exception instead of throwing it. The
 * two-argument forms fix the defaults: null for strings, -1 for int and long, and false for
 * booleans.
 */
package com.belralio.mall.http;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    private static final String NULL_STRING = "null";

    public static String getString(JSONObject data, String name) {
        return getString(data, name, null);
    }

    public static int getInt(JSONObject data, String name) {
        return getInt(data, name, -1);
    }

    public static long getLong(JSONObject data, String name) {
        return getLong(data, name, -1L);
    }

    public static boolean getBoolean(JSONObject data, String name) {
        return getBoolean(data, name, false);
    }

    /**
     * A value whose text reads "null" (a string "null" or an explicit JSON null) becomes "" rather
     * than the default; {"a":null} gives "", while {} gives defaultValue.
     */
    public static String getString(JSONObject data, String name, String defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        String result = defaultValue;
        try {
            if (data.has(name)) {
                if (data.getString(name).equals(NULL_STRING)) {
                    result = "";
                } else {
                    result = data.getString(name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * If the read fails, result still holds defaultValue, so a non-numeric value such as "abc"
     * returns the default.
     */
    public static double getDouble(JSONObject data, String name, double defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        double result = defaultValue;
        try {
            if (data.has(name)) {
                result = data.getDouble(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getInt(JSONObject data, String name, int defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        int result = defaultValue;
        try {
            if (data.has(name)) {
                result = data.getInt(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long getLong(JSONObject data, String name, long defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        long result = defaultValue;
        try {
            if (data.has(name)) {
                result = data.getLong(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when the key is absent or its value is not an object; it never falls back to an
     * empty object.
     */
    public static JSONObject getJSONObject(JSONObject data, String name) {
        if (data == null) {
            return null;
        }
        JSONObject result = null;
        try {
            if (data.has(name)) {
                Log.i("dev", "11111111111111111111111111111111111");
                result = data.getJSONObject(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean getBoolean(JSONObject data, String name,
                                     boolean defaultValue) {
        if (data == null)
            return defaultValue;
        boolean result = defaultValue;
        try {
            if (data.has(name)) {
                result = data.getBoolean(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取 JSONArray
     *
     * @param data
     * @param name
     */
    public static JSONArray getJSONArray(JSONObject data, String name) {
        // Returns null for a missing key, so callers must check before iterating.
        if (data == null) {
            return null;
        }
        try {
            if (data.has(name)) {
                return data.getJSONArray(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "" for a null array, an out-of-range index or any other failure, unlike the object
     * form, whose two-argument default is null.
     */
    public static String getString(JSONArray jsonArray, int position) {
        if (jsonArray == null)
            return "";

        try {
            return jsonArray.getString(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
