/*
 * Shows the detail of one order named by the intent's order_sn, using the type, order_status,
 * my_type and isSeller extras as well. Every onResume asks MallRequest for the order info. The
 * OrderInfoBean reply arrives on the main thread, its my_contentJson is parsed and handed to
 * OrderDetailAdapter, which a 12-column grid displays. Remind and confirm replies only show a
 * toast, and any CloseBean event finishes the screen. Event-bus registration lasts from onCreate
 * to onDestroy.
 */
package com.belralio.mall.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.adapter.OrderDetailAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.CloseBean;
import com.belralio.mall.bean.ConfigmBean;
import com.belralio.mall.bean.OrderInfoBean;
import com.belralio.mall.bean.RemindBean;
import com.belralio.mall.http.MallRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderInfoActivity extends BaseFragmentActivity {

    private String orderSn;
    private String orderStatus;
    private String type;
    private RecyclerView recyclerView;
    private TextView titleText;
    /**
     * Read from the intent and passed only to the adapter constructor.
     */
    int myType;
    boolean isSeller;
    ClipboardManager clipboard;

    MallRequest api;
    OrderDetailAdapter adapter;
    private GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_order);
        orderSn = getIntent().getStringExtra("order_sn");
        type = getIntent().getStringExtra("type");
        myType = getIntent().getIntExtra("my_type",0);
        isSeller = getIntent().getBooleanExtra("isSeller",false);
        orderStatus = getIntent().getStringExtra("order_status");
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        getIntent().getStringExtra("data");
        EventBusManager.getInstance().register(this);
        api = new MallRequest();
        titleText = (TextView)findViewById(R.id.my_title_text);
        // usesTitleBar returns false, so this view from the layout carries the heading instead of
        // the base title bar.
        titleText.setText("订单详情");
        recyclerView = (RecyclerView) findViewById(R.id.address_recyclerview);
        adapter = new OrderDetailAdapter(this,myType,isSeller);
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new OrderInfoSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setSubmitListener(new OrderInfoItemListener(this));


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the details are refetched each time the
        // screen becomes visible again.
        api.loadOrderInfo(orderSn,type,orderStatus);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRem(RemindBean bean) {
        if (bean.isSuccess()) {
            showToast("已提醒卖家发货");
        } else {
            showToast(bean.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventConfigm(ConfigmBean bean) {
        // Shows the outcome only; the detail is not refetched here and is next reloaded by
        // onResume.
        if (bean.isSuccess()) {
            showToast("操作成功");
        } else {
            showToast(bean.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrderInfo(OrderInfoBean response) {
        if(response.isSuccess()) {
            // Parses the payload in my_contentJson into a fresh OrderInfoBean and replaces the
            // adapter's data with it.
            OrderInfoBean bean = new Gson().fromJson(response.getMy_contentJson().toString(), OrderInfoBean.class);
            adapter.setLiveInfo(bean);
            adapter.notifyDataSetChanged();
        }else{
            Toast.makeText(this,response.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClose(CloseBean bean) {
            // Finishes on any CloseBean, whatever its contents.
            finish();
    }

    @Override
    protected boolean usesTitleBar() {
        return false;
    }
}
