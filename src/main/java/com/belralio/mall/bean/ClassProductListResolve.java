package com.belralio.mall.bean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 产品列表 for ClassFragment, which re-parses my_contentJson as a ProductListResolve and reads
 * getList() on this bean itself.
 */
public class ClassProductListResolve extends BaseBean {

	private List<ProductListResolve.ListBean> list;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
		list = new Gson().fromJson(jo.toString(), ProductListResolve.class).getList();
	}

	public List<ProductListResolve.ListBean> getList() {
		return list;
	}
}
