/*
 * Holds the shopping-cart reply: list has one ListBean per product in the cart. parse only stores
 * the raw JSON object; list is named after the reply's key and stays null until the object is
 * mapped onto it. Each ListBean also has setters for most fields, so rows can be built or changed
 * in code.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 购物车商品
 */
public class ShoppingCarProductBean extends BaseBean {

	private List<ListBean> list;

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

	/** 一个商品; choosed is the check mark on the cart screen, not part of the reply. */
	public static class ListBean {
		private String id;
		private String name;
		private String photo;
		/**
		 * price is a double and count an int, so they multiply with no parsing; for example, 12.5
		 * × 3 gives 37.5.
		 */
		private double price;
		private int count;
		/**
		 * store and isContainFreight stay Strings, as sent.
		 */
		private String store;
		private String p_series;
		private String p_class1;
		private String p_class2;
		private String isContainFreight;
		/**
		 * choosed is false by default, so a freshly mapped cart starts with no row checked.
		 */
		private boolean choosed;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getStore() {
			return store;
		}

		public void setStore(String store) {
			this.store = store;
		}

		public String getP_series() {
			return p_series;
		}

		public void setP_series(String p_series) {
			this.p_series = p_series;
		}

		public void setP_class1(String p_class1) {
			this.p_class1 = p_class1;
		}

		public void setP_class2(String p_class2) {
			this.p_class2 = p_class2;
		}

		public String getIsContainFreight() {
			return isContainFreight;
		}

		public void setIsContainFreight(String isContainFreight) {
			this.isContainFreight = isContainFreight;
		}

		public boolean isChoosed() {
			return choosed;
		}

		public void setChoosed(boolean choosed) {
			this.choosed = choosed;
		}
	}
}
