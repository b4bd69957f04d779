/*
 * Keeps the response JSONObject from parse unchanged and returns it through getMy_contentJson.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class PiaoBean extends BaseBean {

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {

		my_contentJson = jo;
	}

}
