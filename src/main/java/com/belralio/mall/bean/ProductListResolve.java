/*
 * Holds one page of the product list: list has the rows, and page and total hold the paging
 * values. parse only stores the raw JSON object. The other fields are named after the reply's
 * keys, and ClassProductListResolve maps a reply onto this class by name with Gson to get its
 * rows.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 产品列表 (one page)
 */
public class ProductListResolve extends BaseBean {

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
	 * ListBean is also the row type of ClassProductListResolve and the base of
	 * HomeProductListResolve.ListBean, so a field added here shows up in all three lists.
	 */
	public static class ListBean {
		private String id;
		private String name;
		private String photo;
		private String price;
		private String p_series;
		private String car_series;
		private String parts_type;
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

		public String getPrice() {
			return price;
		}

		public String getP_series() {
			return p_series;
		}

		public String getCar_series() {
			return car_series;
		}

		public String getParts_type() {
			return parts_type;
		}

		public String getSellout_count() {
			return sellout_count;
		}
	}
}
