/*
 * Reads access_token and openid via getString, which throws on a missing key, before storing the
 * response, so a failed read leaves my_contentJson unset.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class WichatBean extends BaseBean {

	public String access_token;
	public String openid;
	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {

		access_token = jo.getString("access_token");
		openid = jo.getString("openid");
		my_contentJson = jo;
	}

}
