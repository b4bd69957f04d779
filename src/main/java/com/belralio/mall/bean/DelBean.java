/*
 * Pairs a caller-supplied index, set once in the constructor, with the raw response JSONObject
 * that parse stores.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 
 *@function 删除订单的时封装的结果对象
 *
 */
public class DelBean extends BaseBean{

	JSONObject my_contentJson;
    
	public int index;
	
	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

    
	
	public DelBean(int index){
		this.index=index;	
	}
	
	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		my_contentJson=jo;
	}

}
