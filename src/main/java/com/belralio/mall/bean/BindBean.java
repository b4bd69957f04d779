/*
 * Keeps the reply for binding a phone number to a WeChat login: parse stores the raw JSON object
 * as is, and userinfo carries the user's fields.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 微信绑定手机号的结果; userinfo has the fields of LoginResolve2.
 */
public class BindBean extends BaseBean {

	private LoginResolve2 userinfo;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public LoginResolve2 getUserinfo() {
		return userinfo;
	}
}
