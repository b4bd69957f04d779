/*
 * parse keeps the response JSONObject only; msg is not taken from the response and changes only
 * through setMsg.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class RefundBean extends BaseBean {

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
