/*
 * Models the region tree in three nested levels: one ListBean per province with its CitysBean
 * list, and each city with its AreasBean list. Each level is keyed by an id String and a name.
 * parse only keeps the raw JSON object.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 省市区数据
 */
public class AddressResolve extends BaseBean {

	private List<ListBean> list;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		// Nothing is read from jo, so list stays null.
		my_contentJson = jo;
	}

	public List<ListBean> getList() {
		return list;
	}

	/** 省 */
	public static class ListBean {
		private String proid;
		private String province;
		/**
		 * Each province owns its cities, so an area is reached through its province, then its
		 * city.
		 */
		private List<CitysBean> citys;

		public String getProid() {
			return proid;
		}

		public String getProvince() {
			return province;
		}

		public List<CitysBean> getCitys() {
			return citys;
		}

		/** 市 */
		public static class CitysBean {
			private String cityid;
			private String city;
			private List<AreasBean> areas;

			public String getCityid() {
				return cityid;
			}

			public String getCity() {
				return city;
			}

			public List<AreasBean> getAreas() {
				return areas;
			}

			/** 区 */
			public static class AreasBean {
				private String areaid;
				private String area;

				public String getAreaid() {
					return areaid;
				}

				public String getArea() {
					return area;
				}
			}
		}
	}
}
