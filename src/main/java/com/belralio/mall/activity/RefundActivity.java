/*
 * Shows the choice of refund service type for one order. The order arrives as JSON in the
 * "orderInfoJson" extra, is parsed once, and is handed to OrderRefundAdapter to render in a
 * 12-span grid. The isOnlyReMoney extra, false when absent, goes to the adapter's constructor. The
 * screen stays on the event bus until it is destroyed and closes itself whenever a CloseBean is
 * posted.
 */
package com.belralio.mall.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.adapter.OrderRefundAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.CloseBean;
import com.belralio.mall.bean.OrderInfoBean;
import com.belralio.mall.http.MallRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//退款
public class RefundActivity extends BaseFragmentActivity {
    private String orderSn;
    private String refundType;
    private String orderStatus;
    private String orderInfoJson;
    private boolean isOnlyReMoney;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private MallRequest request;
    OrderRefundAdapter refundAdapter;
    private OrderInfoBean orderInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_order);
        setTitle("选择服务类型");
        orderSn = getIntent().getStringExtra("order_sn");
        isOnlyReMoney = getIntent().getBooleanExtra("isOnlyReMoney", false);
        refundType = getIntent().getStringExtra("type");
        orderStatus = getIntent().getStringExtra("order_status");
        orderInfoJson = getIntent().getStringExtra("orderInfoJson");
        // A missing extra makes Gson return null, so the adapter receives a null order.
        orderInfo = new Gson().fromJson(orderInfoJson, OrderInfoBean.class);
        EventBusManager.getInstance().register(this);
        request = new MallRequest();
        recyclerView = (RecyclerView)findViewById(R.id.address_recyclerview);
        refundAdapter = new OrderRefundAdapter(this,isOnlyReMoney);
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new RefundSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(refundAdapter);
        refundAdapter.setLiveInfo(orderInfo);
        refundAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClose(CloseBean bean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
