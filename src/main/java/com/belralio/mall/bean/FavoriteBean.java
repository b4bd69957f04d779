/*
 * parse only stores the response object; msg is not read from it and stays null unless setMsg is
 * called.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class FavoriteBean extends BaseBean {

	private String msg;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {

		my_contentJson = jo;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
