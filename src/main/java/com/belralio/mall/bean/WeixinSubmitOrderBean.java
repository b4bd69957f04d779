/*
 * Holds the reply to an order submitted for WeChat Pay. parse keeps the whole reply object, which
 * callers read back through getMy_contentJson. getData gives a nested DataBean whose ChargeBean
 * has one getter per field of the WeChat pay request. MallRequest.submitOrder picks this bean when
 * payType is 2.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 提交订单(微信支付): data.charge holds the fields of the WeChat pay request.
 */
public class WeixinSubmitOrderBean extends BaseBean {

	/**
	 * Nested reply data; ChargeBean under it mirrors the data.charge object field by field.
	 */
	private DataBean data;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		// Only the raw reply is kept here; nothing in this method touches data.
		my_contentJson = jo;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private ChargeBean charge;

		public ChargeBean getCharge() {
			return charge;
		}

		/**
		 * One String per WeChat pay-request field. The timestamp is text too, so no number
		 * conversion happens here.
		 */
		public static class ChargeBean {
			private String appid;
			private String partnerid;
			private String prepayid;
			private String noncestr;
			private String timestamp;
			private String sign;

			public String getAppid() {
				return appid;
			}

			public String getPartnerid() {
				return partnerid;
			}

			public String getPrepayid() {
				return prepayid;
			}

			public String getNoncestr() {
				return noncestr;
			}

			public String getTimestamp() {
				return timestamp;
			}

			public String getSign() {
				return sign;
			}
		}
	}
}
