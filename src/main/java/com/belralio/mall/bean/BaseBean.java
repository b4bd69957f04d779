/*
 * Base class for response beans that wraps JSON field reads so subclasses can take values from a
 * JSONObject or JSONArray without handling exceptions themselves. The scalar getters delegate to
 * JsonUtils and pass along a fallback where one is given. The two getJSONObject overloads do their
 * own null check, catch and log any exception, and return null instead. parse is an empty
 * override, so a subclass that calls super.parse gets no extra work from it.
 */
package com.belralio.mall.bean;

import app.storage.LogUtils;

import com.belralio.mall.http.JsonUtils;
import com.belralio.mall.http.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 *@function 自定义的baseBean，添加数据的安全验证
 *
 */
public class BaseBean extends ResponseParser {
	private static final long serialVersionUID = 1L;
	
	/**@return 返回字符串,安全校验 */
	protected String getString(JSONObject jo,String key){
		return JsonUtils.getString(jo, key, "");
	}
	
	/**@return 返回整数,安全校验 */
	protected int getInt(JSONObject jo,String key){
		return JsonUtils.getInt(jo, key);
	}
	
	protected double getDouble(JSONObject jo,String key){
		// Hands -1.0 to JsonUtils as the fallback, so callers should not take -1.0 as a real value
		// from the response.
		return JsonUtils.getDouble(jo, key,-1.0);
	}
	
	/**@return 返回长整数,安全校验 */
	protected long getLong(JSONObject jo,String key){
		return JsonUtils.getLong(jo, key);
	}
	
	/** @return 返回整数,安全校验 */
	protected int getInt(JSONObject jo,String key,int defaultValue){
		return JsonUtils.getInt(jo, key,defaultValue);
	}

	/** @return 返回布尔值 */
	protected boolean getBoolean(JSONObject jo, String key) {
		return JsonUtils.getBoolean(jo, key);
	}
	
	/**@return 返回JSON数组 */
	protected JSONArray getArray(JSONObject jo, String key){
		return JsonUtils.getJSONArray(jo, key);
	}
	
	/**@return 返回JSON数组中的字符串 */
	protected String getArrayString(JSONArray arr,int position){
		return JsonUtils.getString(arr, position);
	}
	
	/**@return 返回JSON对象 */
	protected JSONObject getJSONObject(JSONObject jo, String key){
		if(jo == null){
			return null;
		}
		try {
			// has is checked first so that a missing key returns null directly instead of going
			// through the catch and logging.
			if(jo.has(key)){
				return jo.getJSONObject(key);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return null;
	}
	
	/***@return 返回JSON对象 */
	protected JSONObject getJSONObject(JSONArray arr,int position){
		if(arr == null){
			return null;
		}
		try {
			return arr.getJSONObject(position);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return null;
	}
	
	@Override
	public void parse(JSONObject jo) throws Exception {
	}
	
}
