/*
 * Holds the detail of a product the user published, in the shape needed to refill the edit form.
 * Category and region come as ids with matching names, and photos as id strings plus URL lists.
 * parse only stores the raw JSON object; the other fields are named after the reply's keys and
 * stay null until the object is mapped onto them.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 我发布的产品的详情, for editing it. pics and prameter_photo_list are the photo ids, comma
 * separated, in the order of p_photo_list and prameter_photo_url.
 */
public class PDetilBean extends BaseBean {

	private String name;
	private String series;
	private String car_series;
	private String parts_type;
	/**
	 * class1 to class3 are the ids of the three category levels; p_class1_name to p_class3_name
	 * are their display names, matched level by level.
	 */
	private String class1;
	private String class2;
	private String class3;
	private String p_class1_name;
	private String p_class2_name;
	private String p_class3_name;
	private String p_province_name;
	private String p_city_name;
	private String p_area_name;
	/**
	 * These region ids pair with the p_*_name fields above, level by level: province, city, area.
	 */
	private String p_province_id;
	private String p_city_id;
	private String p_area_id;
	private String price;
	private String store;
	private String weight;
	private String intro;
	private String pro_prameter;
	/**
	 * isContainFreight is a String flag as sent, not a boolean.
	 */
	private String isContainFreight;
	/** 2 驳回 */
	private String status;
	/**
	 * reject_info is the reason text that goes with status "2".
	 */
	private String reject_info;
	/**
	 * Example: pics "12,15" names two photos, whose addresses are p_photo_list entries 0 and 1;
	 * the same pairing holds between prameter_photo_list and prameter_photo_url.
	 */
	private String pics;
	private String prameter_photo_list;
	private List<ProductInfoBean.PPicsBean> p_photo_list;
	private List<ProductInfoBean.PPicsBean> prameter_photo_url;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public String getName() {
		return name;
	}

	public String getSeries() {
		return series;
	}

	public String getCar_series() {
		return car_series;
	}

	public String getParts_type() {
		return parts_type;
	}

	public String getClass1() {
		return class1;
	}

	public String getClass2() {
		return class2;
	}

	public String getClass3() {
		return class3;
	}

	public String getP_class1_name() {
		return p_class1_name;
	}

	public String getP_class2_name() {
		return p_class2_name;
	}

	public String getP_class3_name() {
		return p_class3_name;
	}

	public String getP_province_name() {
		return p_province_name;
	}

	public String getP_city_name() {
		return p_city_name;
	}

	public String getP_area_name() {
		return p_area_name;
	}

	public String getP_province_id() {
		return p_province_id;
	}

	public String getP_city_id() {
		return p_city_id;
	}

	public String getP_area_id() {
		return p_area_id;
	}

	public String getPrice() {
		return price;
	}

	public String getStore() {
		return store;
	}

	public String getWeight() {
		return weight;
	}

	public String getIntro() {
		return intro;
	}

	public String getPro_prameter() {
		return pro_prameter;
	}

	public String getIsContainFreight() {
		return isContainFreight;
	}

	public String getStatus() {
		return status;
	}

	public String getReject_info() {
		return reject_info;
	}

	public String getPics() {
		return pics;
	}

	public String getPrameter_photo_list() {
		return prameter_photo_list;
	}

	public List<ProductInfoBean.PPicsBean> getP_photo_list() {
		return p_photo_list;
	}

	public List<ProductInfoBean.PPicsBean> getPrameter_photo_url() {
		return prameter_photo_url;
	}
}
