/*
 * Stores the response JSONObject passed to parse as-is; getMy_contentJson returns null before
 * parse has run.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 
 *@function 保存地址和删除地址封装结果体
 *
 */
public class DeleAddressBean extends BaseBean{

	JSONObject my_contentJson;
	
	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		my_contentJson=jo;
	}
}
