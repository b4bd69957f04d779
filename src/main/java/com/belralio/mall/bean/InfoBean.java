/*
 * Stores the response JSONObject as given to parse and returns it from getMy_contentJson, which is
 * null before parse.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class InfoBean extends BaseBean{

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}
    
	@Override
	public void parse(JSONObject jo) throws Exception {
    	  
		my_contentJson=jo;
	}

}
