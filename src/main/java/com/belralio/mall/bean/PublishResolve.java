/*
 * Holds one page of the user's published products: list has the rows, and page and total hold the
 * paging values. parse only stores the raw JSON object; the other fields are named after the
 * reply's keys and stay null or zero until the object is mapped onto them.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 我发布的产品 (one page)
 */
public class PublishResolve extends BaseBean {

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

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public int getPage() {
		return page;
	}

	public int getTotal() {
		return total;
	}

	/**
	 * Rows are also used by PublishBadgeResolve; price and store are the only fields with setters,
	 * so those two can be changed on a row in place.
	 */
	public static class ListBean {
		private String id;
		private String name;
		private String photo;
		private String p_no;
		private String p_series;
		private String price;
		private String store;
		private String sell_total;
		private String sellout_count;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPhoto() {
			return photo;
		}

		public String getP_no() {
			return p_no;
		}

		public String getP_series() {
			return p_series;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getStore() {
			return store;
		}

		public void setStore(String store) {
			this.store = store;
		}

		public String getSell_total() {
			return sell_total;
		}

		public String getSellout_count() {
			return sellout_count;
		}
	}
}
