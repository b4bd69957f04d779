package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 产品列表 for the "更多产品推荐" rows of the home page.
 */
public class HomeProductListResolve extends BaseBean {

	private List<ListBean> list;
	private int page;
	private int total;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public List<ListBean> getList() {
		return list;
	}

	public int getPage() {
		return page;
	}

	public int getTotal() {
		return total;
	}

	/** Its own type, so the home adapter can tell these rows from the others. */
	public static class ListBean extends ProductListResolve.ListBean {
	}
}
