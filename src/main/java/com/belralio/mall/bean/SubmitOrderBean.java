package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 提交订单(支付宝): data.charge is the order string handed to the Alipay SDK.
 */
public class SubmitOrderBean extends BaseBean {

	private DataBean data;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String charge;

		public String getCharge() {
			return charge;
		}
	}
}
