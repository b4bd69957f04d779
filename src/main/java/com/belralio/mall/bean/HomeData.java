package com.belralio.mall.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页数据. parse fills mHomeData (banner and recommend) from the reply; the other nested types
 * are the rows HomeFragment builds for the home list.
 */
public class HomeData extends BaseBean {

	public HomeDataBean mHomeData;

	@Override
	public void parse(JSONObject jo) throws Exception {
		mHomeData = new Gson().fromJson(jo.toString(), HomeDataBean.class);
	}

	public static class HomeDataBean {
		// A list the reply leaves out stays empty: HomeFragment adds to banner and reads both.
		private List<BannerBean> banner = new ArrayList<>();
		private List<RecommendBean> recommend = new ArrayList<>();

		public List<BannerBean> getBanner() {
			return banner;
		}

		public List<RecommendBean> getRecommend() {
			return recommend;
		}
	}

	/** 轮播图; jump is the product id a tap opens, "-1" for none */
	public static class BannerBean {
		private String imgurl;
		private String jump;

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public String getJump() {
			return jump;
		}

		public void setJump(String jump) {
			this.jump = jump;
		}
	}

	/** 推荐产品; linkaim is the product id */
	public static class RecommendBean {
		private String imgurl;
		private String maintitle;
		private String series;
		private String car_series;
		private String price;
		private String sellout_count;
		private String linkaim;

		public String getImgurl() {
			return imgurl;
		}

		public String getMaintitle() {
			return maintitle;
		}

		public String getSeries() {
			return series;
		}

		public String getCar_series() {
			return car_series;
		}

		public String getPrice() {
			return price;
		}

		public String getSellout_count() {
			return sellout_count;
		}

		public String getLinkaim() {
			return linkaim;
		}
	}

	/** 轮播行 */
	public static class BannerBeanData {
		private List<BannerBean> beanList;

		public List<BannerBean> getBeanList() {
			return beanList;
		}

		public void setBeanList(List<BannerBean> beanList) {
			this.beanList = beanList;
		}
	}

	/** 分类图标 */
	public static class FixGridBean {
		private String cn;
		private String id;
		private int iconResource;

		public String getCn() {
			return cn;
		}

		public void setCn(String cn) {
			this.cn = cn;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getIconResource() {
			return iconResource;
		}

		public void setIconResource(int iconResource) {
			this.iconResource = iconResource;
		}
	}

	/** 我要买件/我要卖件; type 1 buys, 2 sells */
	public static class FixLineBean {
		private String titleName;
		private String desc;
		private int iconResource;
		private int type;

		public FixLineBean(String titleName, String desc, int iconResource, int type) {
			this.titleName = titleName;
			this.desc = desc;
			this.iconResource = iconResource;
			this.type = type;
		}

		public String getTitleName() {
			return titleName;
		}

		public String getDesc() {
			return desc;
		}

		public int getIconResource() {
			return iconResource;
		}

		public int getType() {
			return type;
		}
	}

	/** 标题行 (its text comes from the layout) */
	public static class TitleBean {
		private String title;

		public TitleBean(String title) {
			this.title = title;
		}
	}

	/** 更多产品推荐 标题行 */
	public static class MoreTitleBean {
		private String title;

		public MoreTitleBean(String title) {
			this.title = title;
		}
	}

	/** 战报行 */
	public static class ZhanBaoBean {
	}

	public static class MoreBeanData {
	}
}
