/*
 * Holds one store heading in the shopping-cart list: its id, name and logo, plus a choosed flag
 * for whether that store is selected.
 */
package com.belralio.mall.bean;

/**
 * 购物车中的一个店铺 (group of the cart list)
 */
public class ShoppingCarStore {

	private int sid;
	private String sname;
	private String slogo;
	private boolean choosed;

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public void setSlogo(String slogo) {
		this.slogo = slogo;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
