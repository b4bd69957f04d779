/*
 * Holds only an int code fixed by the constructor; parse is empty and reads nothing from the
 * response.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 
 * @function weixinPay结果封装类
 * 
 */
public class weixinzhifuBean extends BaseBean {

	public int code;

	public weixinzhifuBean(int code) {
		this.code = code;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {

	}
}
