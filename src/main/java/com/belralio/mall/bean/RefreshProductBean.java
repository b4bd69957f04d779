package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 
 *@function 编辑地址和删除地址封装结果体
 *
 */
public class RefreshProductBean extends BaseBean {


	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		// Same raw-object storing as EditBean; nothing is parsed out here.
		my_contentJson=jo;
	}

}
