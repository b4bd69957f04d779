/*
 * Holds the seller home reply: sell_status, a String where "2" means verified, and gclist2, the
 * part categories as a three-level tree. parse only stores the raw JSON object; the other fields
 * are named after the reply's keys and stay null until the object is mapped onto them.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 卖家首页信息: the seller's verification state and the three levels of part categories.
 */
public class SellProductInfoBean extends BaseBean {

	/** "2" 认证通过 */
	private String sell_status;
	private List<Gclist2Bean> gclist2;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public String getSell_status() {
		return sell_status;
	}

	public List<Gclist2Bean> getGclist2() {
		return gclist2;
	}

	/** 一级分类 */
	public static class Gclist2Bean {
		/**
		 * Every level has the same id and cn pair; only the last level, SubBean, has no sub list,
		 * so the tree ends at three levels.
		 */
		private String id;
		private String cn;
		private List<SubBeanX> sub;

		public String getId() {
			return id;
		}

		public String getCn() {
			return cn;
		}

		public List<SubBeanX> getSub() {
			return sub;
		}

		/** 二级分类 */
		public static class SubBeanX {
			private String id;
			private String cn;
			private List<SubBean> sub;

			public String getId() {
				return id;
			}

			public String getCn() {
				return cn;
			}

			public List<SubBean> getSub() {
				return sub;
			}

			/** 三级分类 */
			public static class SubBean {
				private String id;
				private String cn;

				public String getId() {
					return id;
				}

				public String getCn() {
					return cn;
				}
			}
		}
	}
}
