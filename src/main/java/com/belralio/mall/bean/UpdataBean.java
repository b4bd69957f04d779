package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 版本更新: update and update_force are flags (1 yes), url is the new apk.
 */
public class UpdataBean extends BaseBean {

	private int update;
	private int update_force;
	private String url;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public int getUpdate() {
		return update;
	}

	public int getUpdate_force() {
		return update_force;
	}

	public String getUrl() {
		return url;
	}
}
