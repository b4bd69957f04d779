/*
 * Holds a list of delivery addresses. Each one is a DataBean with id, name, phone and address as
 * Strings. parse stores only the given JSON object, and the list is read through getData.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 收货地址列表; data is an array, so parse gets the whole reply.
 */
public class AddressListBean extends BaseBean {

	private List<DataBean> data;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		// Only the reference is kept, and data is not built from it.
		my_contentJson = jo;
	}

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * DataBean has setters for all four fields, unlike the outer class, so rows can be filled one
	 * by one.
	 */
	public static class DataBean {
		private String id;
		private String name;
		private String phone;
		private String address;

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

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}
}
