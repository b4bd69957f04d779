/*
 * Stores the whole response JSONObject passed to parse, without extracting fields, for reading via
 * getMy_contentJson.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 
 *@function 刷新产品的结果
 *
 */
public class RefreshProductBean extends BaseBean {


	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		my_contentJson=jo;
	}

}
