package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 微信登录结果: status 0 means the WeChat account is bound to no user yet.
 */
public class OauthBean extends BaseBean {

	private int status;
	private LoginResolve2 user;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public int getStatus() {
		return status;
	}

	public LoginResolve2 getUser() {
		return user;
	}
}
