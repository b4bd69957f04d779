/*
 * Holds the raw response JSONObject from parse alongside a useravart string that parse never sets,
 * so it stays null until setUseravart is called.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class HeadBean extends BaseBean {
	
	JSONObject my_contentJson;

	private String useravart;
	
	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		
		my_contentJson=jo;
	}

	public String getUseravart() {
		return useravart;
	}

	public void setUseravart(String useravart) {
		this.useravart = useravart;
	}
}
