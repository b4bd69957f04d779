/*
 * Keeps the response JSONObject passed to parse and fills no field from it; getMy_contentJson
 * returns it.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 
 *@function 提醒单的封装结果体
 *
 */
public class RemindBean extends  BaseBean{

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		my_contentJson=jo;
	}

}
