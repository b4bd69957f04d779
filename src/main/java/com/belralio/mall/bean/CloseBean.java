/*
 * Keeps the raw response JSONObject from parse for later reads via getMy_contentJson; no fields
 * are extracted.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class CloseBean extends BaseBean {

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		my_contentJson=jo;
	}

}
