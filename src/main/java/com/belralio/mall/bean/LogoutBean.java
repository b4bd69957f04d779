/*
 * Keeps the response JSONObject handed to parse without reading any field from it, for callers to
 * fetch via getMy_contentJson.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 退出app结果封装体
 *@function
 *
 */

public class LogoutBean extends BaseBean{

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		my_contentJson=jo;
	}
}
