/*
 * One product's id and count for submitting an order; filled by setters and sent as JSON by field
 * name.
 */
package com.belralio.mall.bean;

/**
 * 提交订单时的一个商品参数 (sent as JSON)
 */
public class OrderPramBean {

	private String product_id;
	private String product_count;

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProduct_count(String product_count) {
		this.product_count = product_count;
	}
}
