/*
 * Holds one address's detail: a contact name, phone and street address, plus province, city and
 * area, each as an id and a name. parse keeps the raw JSON object, which getMy_contentJson
 * returns.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 地址详情
 */
public class AddressDetilBean extends BaseBean {

	private String name;
	private String phone;
	private String address;
	private String proid;
	private String province;
	private String cityid;
	private String city;
	private String areaid;
	private String area;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		// Nothing is read from jo, so all nine String fields stay null.
		my_contentJson = jo;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getProid() {
		return proid;
	}

	public String getProvince() {
		return province;
	}

	public String getCityid() {
		return cityid;
	}

	public String getCity() {
		return city;
	}

	public String getAreaid() {
		return areaid;
	}

	public String getArea() {
		return area;
	}
}
