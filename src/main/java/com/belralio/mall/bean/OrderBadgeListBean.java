package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表 for the red dots of PersonalFragment. order_status and type echo what the request
 * sent (set by MallRequest.getOrderList3), so the fragment can tell the four replies apart.
 */
public class OrderBadgeListBean extends BaseBean {

	public int order_status;
	public String type;

	private boolean is_seller;
	private List<OrderListBean.ListBean> list;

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

	public List<OrderListBean.ListBean> getList() {
		return list;
	}
}
