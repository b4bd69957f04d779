/*
 * Shows the order being placed, lets the user pick a delivery address and a payment method, and
 * starts payment once the server accepts the order. onCreate parses the order from the "data"
 * intent extra, shows its formatted total, and wires the adapter and submit button to listeners
 * that receive this activity. A chosen address comes back through onActivityResult, and server
 * replies arrive as bus events. One reply stores the returned charge and runs AlipayRunnable on a
 * worker thread; the other builds a WeixinPay request from the charge fields. The WeixinPay
 * outcome then arrives as its own event.
 */
package com.belralio.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.PayTypeSelectDialog;
import com.belralio.mall.adapter.OrderAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.AddressListBean;
import com.belralio.mall.bean.OrderBean;
import com.belralio.mall.bean.SubmitOrderBean;
import com.belralio.mall.bean.WeixinSubmitOrderBean;
import com.belralio.mall.bean.weixinzhifuBean;
import com.belralio.mall.http.MallRequest;

import app.storage.CommonUtils;
import app.storage.WeixinPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 填写订单，首先从上一页获取已经选中的商品信息，
 * 用户选择地址和支付方式，最后提交订单
 */

public class FillOrderActivity extends BaseFragmentActivity {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private TextView submitView;
    private TextView priceView;

    OrderBean orderBean;
    MallRequest requester;
    OrderAdapter adapter;

    private static final int DEFAULT_TYPE = 1;

    public static final int REQUEST_ADDRESS = 100;

    /**
     * Charge string from the last successful SubmitOrderBean reply; it is set before the worker
     * thread starts.
     */
    String charge;

    @SuppressLint("HandlerLeak")
    Handler handler = new PayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_order);
        setStyledTitle("填写订单", true);

        Gson gson = new Gson();
        String result = getIntent().getStringExtra("data");
        // Registered in onCreate, before any request can be sent, and unregistered in onDestroy.
        EventBusManager.getInstance().register(this);

        requester = new MallRequest();
        orderBean = gson.fromJson(result, OrderBean.class);

        recyclerView = (RecyclerView) findViewById(R.id.address_recyclerview);
        submitView = (TextView) findViewById(R.id.sub_order);
        priceView = (TextView) findViewById(R.id.t_price_tv);
        priceView.setText("¥" + CommonUtils.formatPrice(orderBean.getTotalPrice()));

        adapter = new OrderAdapter(this);
        // The grid uses 12 spans so the span lookup can give rows different widths.
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new FillOrderSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        adapter.setChoiceAddressInterface(new FillOrderAddressListener(this));
        adapter.setSubmitListener(new FillOrderPaymentListener(this));

        adapter.setLiveInfo(orderBean);
        recyclerView.setAdapter(adapter);

        submitView.setOnClickListener(new FillOrderSubmitListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    private void showPaymentDialog() {
        // The dialog is built with the order's submit type and pinned to the bottom of the screen;
        // its listener is attached after show and also receives the dialog.
        PayTypeSelectDialog dialog = new PayTypeSelectDialog(this, orderBean.getSubmitType());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        dialog.setListener(new FillOrderDialogListener(this, dialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only address picks are handled here. resultCode is not checked, so any non-empty "data"
        // extra is applied, while a null intent or an empty string leaves the order unchanged.
        if(requestCode == REQUEST_ADDRESS) {
            if (data == null) {

            }else {
                String addressStr = data.getStringExtra("data");
                if (TextUtils.isEmpty(addressStr)) {

                } else {
                    Gson gson = new Gson();
                    AddressListBean.DataBean address = gson.fromJson(addressStr, AddressListBean.DataBean.class);

                    orderBean.setHasAddress(true);
                    orderBean.setDataBean(address);
                    // The adapter holds this same orderBean, so a full refresh is enough to show
                    // the new address.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubmitOrder(SubmitOrderBean data) {
        if (data.isSuccess()) {
            Gson gson = new Gson();

            SubmitOrderBean resolve = gson.fromJson(data.getMy_contentJson().toString(),
                    SubmitOrderBean.class);

            charge = resolve.getData().getCharge();

            // The payment call runs off the main thread, using the charge stored just above.
            new Thread(new AlipayRunnable(this)).start();

        } else {
            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWeixinSubmitOrder(WeixinSubmitOrderBean data) {
        if (data.isSuccess()) {
            Gson gson = new Gson();

            WeixinSubmitOrderBean resolve = gson.fromJson(data.getMy_contentJson().toString(),
                    WeixinSubmitOrderBean.class);

            WeixinPay.WeixinPayBuilder builder = new WeixinPay.WeixinPayBuilder();
            // Every field comes from the returned charge except the fixed package value
            // "Sign=WXPay"; the numeric timestamp is turned into text by string concatenation.
            builder.setAppId(resolve.getData().getCharge().getAppid()).
                    setPartnerId(resolve.getData().getCharge().getPartnerid()).
                    setPrepayId(resolve.getData().getCharge().getPrepayid()).
                    setPackageValue("Sign=WXPay").
                    setNonceStr(resolve.getData().getCharge().getNoncestr()).
                    setTimeStamp("" + resolve.getData().getCharge().getTimestamp()).
                    setSign(resolve.getData().getCharge().getSign()).
                    build().pay(this, "YOUR_WECHAT_APP_ID");
        } else {
            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWeixinPayResult(weixinzhifuBean data) {
        // Only code 0 counts as success; any other code shows the cancel toast.
        if (data.code == 0){
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            // This method runs on the main thread, so the new Handler posts the order-list
            // runnable there 300 ms after the success toast.
            new Handler().postDelayed(new OpenOrderListRunnable(this), 300L);
        }else {
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
        }
    }

}
