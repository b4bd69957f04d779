/*
 * Stores the whole parsed JSONObject unchanged; callers read fields from it through
 * getMy_contentJson, which is null until parse runs.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 
 *@function 进入购物车返回的数据信息
 *
 */
public class CarNotifBean extends BaseBean{
	
	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}
    
	@Override
	public void parse(JSONObject jo) throws Exception {
	   
		my_contentJson=jo;
	}

}
