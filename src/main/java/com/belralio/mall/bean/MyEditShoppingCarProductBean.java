/*
 * Same shape as EditShoppingCarProductBean: parse keeps the raw response object, and msg is set
 * only through setMsg, never from the response.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class MyEditShoppingCarProductBean extends BaseBean {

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
