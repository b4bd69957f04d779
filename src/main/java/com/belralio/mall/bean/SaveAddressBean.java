/*
 * parse keeps the raw response JSONObject; address_id is not read from it, so it stays null until
 * setAddress_id is called.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 
 *@function save结果数据的封装类
 *
 */

public class SaveAddressBean extends  BaseBean{

	JSONObject my_contentJson;

	private String address_id;
	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		my_contentJson=jo;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}
	
}
