/*
 * Keeps the response JSONObject unchanged after parse, so callers read every field themselves from
 * getMy_contentJson.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 
 *@function 编辑地址和删除地址封装结果体
 *
 */

public class EditBean extends BaseBean {

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		my_contentJson=jo;
	}

}
