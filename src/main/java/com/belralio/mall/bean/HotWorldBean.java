/*
 * Calls the empty BaseBean.parse, then keeps the response JSONObject; the hks list is not built
 * from the response and is set only through setHks.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

public class HotWorldBean extends BaseBean {
    
	JSONObject my_contentJson;
	private List<String> hks;
	
	@Override
	public void parse(JSONObject jo) throws Exception {
		super.parse(jo);
		my_contentJson=jo;
	}
	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	public List<String> getHks() {
		return hks;
	}

	public void setHks(List<String> hks) {
		this.hks = hks;
	}

}
