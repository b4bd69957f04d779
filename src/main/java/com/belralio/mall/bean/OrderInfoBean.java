/*
 * Holds one order's detail reply: InfoBean carries the order's status, price and times, plus its
 * address, logistics, refund request and product rows. is_seller is a flag taken from the same
 * reply. parse only stores the raw JSON object; the typed fields are named after the reply's keys
 * and stay null or false until the object is mapped onto them.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderInfoBean extends BaseBean {

	private boolean is_seller;
	private InfoBean info;

	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public boolean isIs_seller() {
		return is_seller;
	}

	public InfoBean getInfo() {
		return info;
	}

	public static class InfoBean {
		private String master_order_sn;
		/**
		 * order_status is kept as a String and has a setter, so code holding this bean can change
		 * the status in place.
		 */
		private String order_status;
		private String order_status_name;
		private String order_paid_price;
		private String create_time;
		private String pay_method_name;
		private String logistics_method_name;
		private String remark;
		private String refund_time;
		/** 退款处理结果 (1 确认退款, 2 拒绝), set by RefundInfoActivity */
		private int type;
		/**
		 * The shipping address reuses the address-list row type, so it carries the same fields as
		 * a saved address.
		 */
		private AddressListBean.DataBean address;
		private LogisticsBean logistics;
		private RefundInfoBean refund_info;
		private List<ProductListBean> product_list;

		public String getMaster_order_sn() {
			return master_order_sn;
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

		public String getOrder_paid_price() {
			return order_paid_price;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getPay_method_name() {
			return pay_method_name;
		}

		public String getLogistics_method_name() {
			return logistics_method_name;
		}

		public String getRemark() {
			return remark;
		}

		public String getRefund_time() {
			return refund_time;
		}

		public void setType(int type) {
			this.type = type;
		}

		public AddressListBean.DataBean getAddress() {
			return address;
		}

		public LogisticsBean getLogistics() {
			return logistics;
		}

		public RefundInfoBean getRefund_info() {
			return refund_info;
		}

		public List<ProductListBean> getProduct_list() {
			return product_list;
		}

		/**
		 * Adds no fields: a detail product row has exactly the fields of an order-list product
		 * row, including the order fields and head/foot flags, which nothing in this class sets.
		 */
		public static class ProductListBean extends OrderListBean.ListBean.ProductListBean {
		}

		/** 物流 */
		public static class LogisticsBean {
			private String company_name;
			private String tracking_number;
			private String phone;
			private String address;
			private String logistics_mobile;

			public String getCompany_name() {
				return company_name;
			}

			public String getTracking_number() {
				return tracking_number;
			}

			public String getPhone() {
				return phone;
			}

			public String getAddress() {
				return address;
			}

			public String getLogistics_mobile() {
				return logistics_mobile;
			}
		}

		/** 退款申请 */
		public static class RefundInfoBean {
			private String goods_status;
			private String refund_reason;
			private String refund_remark;
			/**
			 * refund_image lists the pictures attached to the refund request, one string each.
			 */
			private List<String> refund_image;

			public String getGoods_status() {
				return goods_status;
			}

			public String getRefund_reason() {
				return refund_reason;
			}

			public String getRefund_remark() {
				return refund_remark;
			}

			public List<String> getRefund_image() {
				return refund_image;
			}
		}
	}
}
