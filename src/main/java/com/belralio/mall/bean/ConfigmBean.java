/*
 * Holds the response JSONObject handed to parse without extracting any field, exposing it through
 * getMy_contentJson.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class ConfigmBean extends BaseBean {

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		my_contentJson=jo;
	}

}
