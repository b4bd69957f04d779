/*
 * Holds one page of the order list: each ListBean is one order with its product rows, and page and
 * total hold the paging values. parse only stores the raw JSON object; list, page and total are
 * named after the reply's keys and stay null or zero until the object is mapped onto them. The
 * product rows double as screen rows: order fields and head/foot flags are set on them afterwards
 * through their setters.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表 (one page)
 */
public class OrderListBean extends BaseBean {

	private List<ListBean> list;
	/**
	 * page and total are ints, so a key the reply leaves out reads as 0 rather than null.
	 */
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

	public int getPage() {
		return page;
	}

	public int getTotal() {
		return total;
	}

	/** 一个订单 */
	public static class ListBean {
		private String master_order_sn;
		/**
		 * Status codes and money are kept as Strings, exactly as the reply sends them; parse them
		 * before comparing or adding.
		 */
		private String order_status;
		private String order_status_name;
		private String order_paid_price;
		private String total_count;
		private String create_time;
		private List<ProductListBean> product_list;

		public String getMaster_order_sn() {
			return master_order_sn;
		}

		public String getOrder_status() {
			return order_status;
		}

		public String getOrder_status_name() {
			return order_status_name;
		}

		public String getOrder_paid_price() {
			return order_paid_price;
		}

		public String getTotal_count() {
			return total_count;
		}

		public String getCreate_time() {
			return create_time;
		}

		public List<ProductListBean> getProduct_list() {
			return product_list;
		}

		/**
		 * 订单中的一个商品. The order fields and the head/foot flags are copied in by
		 * OrderListActivity when it flattens the orders into rows.
		 */
		public static class ProductListBean {
			private String product_name;
			private String product_img;
			private String series;
			private String price;
			private String buy_count;
			/**
			 * These order-level fields repeat their ListBean's values once copied in, so each
			 * product row can show its order on its own; for example, an order with three products
			 * becomes three rows sharing one master_order_sn.
			 */
			private String master_order_sn;
			private String order_status;
			private String order_status_name;
			private String order_paid_price;
			private String total_count;
			private String create_time;
			/**
			 * showHead and showFoot default to false, so a row draws no order header or footer
			 * unless the flattening code sets them.
			 */
			private boolean showHead;
			private boolean showFoot;

			public String getProduct_name() {
				return product_name;
			}

			public String getProduct_img() {
				return product_img;
			}

			public String getSeries() {
				return series;
			}

			public String getPrice() {
				return price;
			}

			public String getBuy_count() {
				return buy_count;
			}

			public String getMaster_order_sn() {
				return master_order_sn;
			}

			public void setMaster_order_sn(String master_order_sn) {
				this.master_order_sn = master_order_sn;
			}

			public String getOrder_status() {
				return order_status;
			}

			public void setOrder_status(String order_status) {
				this.order_status = order_status;
			}

			public String getOrder_status_name() {
				return order_status_name;
			}

			public void setOrder_status_name(String order_status_name) {
				this.order_status_name = order_status_name;
			}

			public String getOrder_paid_price() {
				return order_paid_price;
			}

			public void setOrder_paid_price(String order_paid_price) {
				this.order_paid_price = order_paid_price;
			}

			public String getTotal_count() {
				return total_count;
			}

			public void setTotal_count(String total_count) {
				this.total_count = total_count;
			}

			public void setCreate_time(String create_time) {
				this.create_time = create_time;
			}

			public boolean isShowHead() {
				return showHead;
			}

			public void setShowHead(boolean showHead) {
				this.showHead = showHead;
			}

			public boolean isShowFoot() {
				return showFoot;
			}

			public void setShowFoot(boolean showFoot) {
				this.showFoot = showFoot;
			}
		}
	}
}
