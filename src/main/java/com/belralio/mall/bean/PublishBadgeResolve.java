/*
 * Holds the user's published products for the red dot on the personal page; parse stores the raw
 * JSON object, and list reuses PublishResolve's row type.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 我发布的产品 for the red dot of PersonalFragment.
 */
public class PublishBadgeResolve extends BaseBean {

	private List<PublishResolve.ListBean> list;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public List<PublishResolve.ListBean> getList() {
		return list;
	}
}
