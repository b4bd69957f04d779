/*
 * Holds one product's detail reply for the buyer's view: its data, photos, favourite and ownership
 * flags, and a list of recommended products. parse only stores the raw JSON object; the other
 * fields are named after the reply's keys and stay null, zero or false until the object is mapped
 * onto them. num is separate: it starts at 0 and only setNum changes it.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 产品详情. num is the count the buyer picks on the screen, not part of the reply.
 */
public class ProductInfoBean extends BaseBean {

	private String p_id;
	private String p_name;
	private String p_no;
	private String p_series;
	private String car_series;
	private String parts_type;
	private String p_class1;
	private String p_class2;
	private String p_class3;
	/**
	 * p_price is a double while store, weight and most other values stay Strings, so only the
	 * price can go straight into arithmetic; for example, num 2 at 35.5 gives 71.0.
	 */
	private double p_price;
	private String p_store;
	private String p_weight;
	private String p_addr;
	private String p_intro;
	private String p_photo;
	/**
	 * p_status and status are separate: p_status is the review state ("3" on sale), and status
	 * marks "offline" or "sellout".
	 */
	private String p_status;
	private String status;
	private String pro_prameter;
	private String sellout_count;
	private String isContainFreight;
	/**
	 * is_favorite and is_my_product are booleans that read false when the reply leaves them out.
	 */
	private boolean is_favorite;
	private boolean is_my_product;
	/**
	 * p_pics and prameter_photo_list hold PPicsBean items, each with only a pic_url.
	 */
	private List<PPicsBean> p_pics;
	private List<PPicsBean> prameter_photo_list;
	/**
	 * recommed lists recommended products; its price is a double, unlike the String price of
	 * ProductListResolve.ListBean.
	 */
	private List<RecommedBean> recommed;
	private int num;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public String getP_id() {
		return p_id;
	}

	public String getP_name() {
		return p_name;
	}

	public String getP_no() {
		return p_no;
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

	public String getP_class1() {
		return p_class1;
	}

	public String getP_class2() {
		return p_class2;
	}

	public String getP_class3() {
		return p_class3;
	}

	public double getP_price() {
		return p_price;
	}

	public String getP_store() {
		return p_store;
	}

	public String getP_weight() {
		return p_weight;
	}

	public String getP_addr() {
		return p_addr;
	}

	public String getP_intro() {
		return p_intro;
	}

	public String getP_photo() {
		return p_photo;
	}

	/** 审核状态, "3" 已上架 */
	public String getP_status() {
		return p_status;
	}

	/** "offline" / "sellout" */
	public String getStatus() {
		return status;
	}

	public String getPro_prameter() {
		return pro_prameter;
	}

	public String getSellout_count() {
		return sellout_count;
	}

	public String getIsContainFreight() {
		return isContainFreight;
	}

	public boolean isIs_favorite() {
		return is_favorite;
	}

	public boolean isIs_my_product() {
		return is_my_product;
	}

	public List<PPicsBean> getP_pics() {
		return p_pics;
	}

	public List<PPicsBean> getPrameter_photo_list() {
		return prameter_photo_list;
	}

	public List<RecommedBean> getRecommed() {
		return recommed;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/** 图片 */
	public static class PPicsBean {
		/**
		 * PPicsBean is also the item type of PDetilBean's two photo lists.
		 */
		private String pic_url;

		public String getPic_url() {
			return pic_url;
		}
	}

	/** 推荐产品 */
	public static class RecommedBean {
		private String id;
		private String name;
		private String photo;
		private double price;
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

		public double getPrice() {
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
