/*
 * Serializable base for response models. Its default parse does nothing, and subclasses fill
 * themselves by reading fields through these helpers. The helpers wrap JsonUtils with fixed
 * fallbacks, so a missing or mistyped key yields a default instead of an exception.
 */
package com.belralio.mall.http;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseBean extends ResponseParser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Left empty so this bean can be passed where only success or failure matters; subclasses
     * override it to read their fields.
     */
    @Override
    public void parse(JSONObject data) throws Exception {

    }

    /**
     * Falls back to "" rather than null, so callers can call string methods on the result without
     * a check.
     */
    protected String getString(JSONObject json, String key) {
        return JsonUtils.getString(json, key, "");
    }

    protected int getInt(JSONObject json, String key) {
        return JsonUtils.getInt(json, key);
    }

    /**
     * Returns -1.0 when the key is absent or its value is not numeric.
     */
    protected double getDouble(JSONObject json, String key) {
        return JsonUtils.getDouble(json, key, -1.0);
    }

    protected long getLong(JSONObject json, String key) {
        return JsonUtils.getLong(json, key);
    }

    protected int getInt(JSONObject json, String key, int def) {
        return JsonUtils.getInt(json, key, def);
    }

    protected boolean getBoolean(JSONObject json, String key) {
        return JsonUtils.getBoolean(json, key);
    }

    protected JSONArray getArray(JSONObject json, String key) {
        return JsonUtils.getJSONArray(json, key);
    }

    protected String getArrayString(JSONArray jArray, int position) {
        return JsonUtils.getString(jArray, position);
    }

    /**
     * Returns null when json is null, the key is absent or the value is not an object; the
     * exception is only printed.
     */
    protected JSONObject getJSONObject(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        try {
            if (json.has(key)) {
                return json.getJSONObject(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected JSONObject getJSONObject(JSONArray jArray, int position) {
        if (jArray == null) {
            return null;
        }
        try {
            return jArray.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
