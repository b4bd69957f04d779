/*
 * Holds the chosen items, submit type, address flag and address record, total price and the
 * selected pid and pnum strings, all written only by callers through setters. parse forwards to
 * InvoiceOrderListBean.parse and assigns none of these fields, so they keep Java defaults (null,
 * 0, false, 0.0) until set. totalPrice is assigned directly by callers; nothing here computes it
 * from listBeans.
 */
package com.belralio.mall.bean;

import com.belralio.mall.adapter.InvoiceOrderListBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds order submission state that callers set through setters. Parsing of the response is left
 * to InvoiceOrderListBean.
 */
public class MyPiaoBean extends InvoiceOrderListBean {

    private List<OrderItem> listBeans;
    private int submitType;
    /**
     * hasAddress and dataBean are set independently and nothing keeps them in step, so a true flag
     * does not guarantee a non-null dataBean.
     */
    private boolean hasAddress;
    private double totalPrice;
    private AddressListBean.DataBean dataBean;
    private String seletedPid;
    private String seletedPnum;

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
    public List<OrderItem> getListBeans() {
        return listBeans;
    }

    /**
     * @param listBeans the listBeans to set
     */
    public void setListBeans(List<OrderItem> listBeans) {
        this.listBeans = listBeans;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }
}
