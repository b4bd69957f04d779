package com.belralio.mall.bean;

/**
 * 处理退款的结果. type is the one the request sent (1 确认退款, 2 拒绝, 3 同意), set by
 * MallRequest.confirmRefund.
 */
public class CnRefundBean extends BaseBean {

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
