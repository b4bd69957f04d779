/*
 * Holds a product list set only by callers; it inherits BaseBean's empty parse, so no response
 * fills it.
 */
package com.belralio.mall.bean;

import java.util.List;

public class OrderProductListBean extends BaseBean {

	private List<OrderListBean.ListBean.ProductListBean> list;

	public List<OrderListBean.ListBean.ProductListBean> getList() {
		return list;
	}

	public void setList(
			List<OrderListBean.ListBean.ProductListBean> list) {
		this.list = list;
	}

}
