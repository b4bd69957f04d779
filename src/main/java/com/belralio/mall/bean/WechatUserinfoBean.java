/*
 * Reads openid, nickname and headimgurl with JSONObject.getString, which throws if any key is
 * absent and ends parse early; my_contentJson stays null.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 
 * @function 微信授权登录
 * 
 */
public class WechatUserinfoBean extends BaseBean {

	JSONObject my_contentJson;
	public String openid;
	public String nickname;
	public String headimgurl;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {

		openid = jo.getString("openid");
		nickname = jo.getString("nickname");
		headimgurl = jo.getString("headimgurl");
	}

}
