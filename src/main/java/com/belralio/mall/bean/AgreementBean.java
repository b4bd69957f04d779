/*
 * Keeps the reply for the agreement (条款) images: parse stores the raw JSON object as is, and
 * agreement is a list field named after the reply's key.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 条款图片地址
 */
public class AgreementBean extends BaseBean {

	private List<String> agreement;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public List<String> getAgreement() {
		return agreement;
	}
}
