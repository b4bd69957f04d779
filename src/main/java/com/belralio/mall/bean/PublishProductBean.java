/*
 * Extracts the msg field via BaseBean.getString; no getter exposes it outside the class.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class PublishProductBean extends BaseBean {

	private String msg;

	@Override
	public void parse(JSONObject jo) throws Exception {
		super.parse(jo);
		msg = getString(jo, "msg");
	}

}
