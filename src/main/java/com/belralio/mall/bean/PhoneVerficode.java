/*
 * parse defers to the empty BaseBean.parse, so nothing from the response is kept.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class PhoneVerficode extends BaseBean{

	@Override
	public void parse(JSONObject jo) throws Exception {
		
		super.parse(jo);
	
	}
}
