/*
 * Extends ShoppingCarProductBean with order-submission state that callers fill through setters:
 * the logistics method, the listBeans items, the submit type, the address flag and record, the
 * total price and the selected pid and pnum strings. parse only defers to the superclass and
 * assigns none of these fields, so they hold Java defaults until set.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

public class OrderBean extends ShoppingCarProductBean {
	private int logistics_method;
	private List<ListBean> listBeans;
	private int submitType;
	/**
	 * hasAddress is not derived from dataBean; the two are set separately and can disagree.
	 */
	private boolean hasAddress;
	/**
	 * Assigned by callers rather than summed here from listBeans.
	 */
	private double totalPrice;
	private AddressListBean.DataBean dataBean;
	private String seletedPid;
	private String seletedPnum;

	public int getLogistics_method() {
		return logistics_method;
	}

	public void setLogistics_method(int logistics_method) {
		this.logistics_method = logistics_method;
	}

	public boolean isHasAddress() {
		return hasAddress;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setHasAddress(boolean hasAddress) {
		this.hasAddress = hasAddress;
	}

	public AddressListBean.DataBean getDataBean() {
		return dataBean;
	}

	public void setDataBean(AddressListBean.DataBean dataBean) {
		this.dataBean = dataBean;
	}

	public String getSeletedPid() {
		return seletedPid;
	}

	public void setSeletedPid(String seletedPid) {
		this.seletedPid = seletedPid;
	}

	public String getSeletedPnum() {
		return seletedPnum;
	}

	public void setSeletedPnum(String seletedPnum) {
		this.seletedPnum = seletedPnum;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		super.parse(jo);
	}

	/**
	 * @return the listBeans
	 */
	public List<ListBean> getListBeans() {
		return listBeans;
	}

	/**
	 * @param listBeans
	 *            the listBeans to set
	 */
	public void setListBeans(List<ListBean> listBeans) {
		this.listBeans = listBeans;
	}

	public int getSubmitType() {
		return submitType;
	}

	public void setSubmitType(int submitType) {
		this.submitType = submitType;
	}
}
