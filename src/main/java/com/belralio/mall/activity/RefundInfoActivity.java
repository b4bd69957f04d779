/*
 * Hosts the refund application form for one order. The order JSON and the form's mode come from
 * the Intent and go to RefundInfoAdapter, which does the rendering. Results come back two ways:
 * picked images through onActivityResult, and server replies as event-bus events. Those replies
 * are either forwarded to the adapter or handled here. A RefundBean reply also posts CloseBean,
 * which closes RefundActivity, and then this screen finishes.
 */
package com.belralio.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.adapter.RefundInfoAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.CloseBean;
import com.belralio.mall.bean.CnRefundBean;
import com.belralio.mall.bean.OrderInfoBean;
import com.belralio.mall.bean.RefundBean;
import com.belralio.mall.bean.UploadInfoBean;
import com.belralio.mall.http.MallRequest;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//退款申请
public class RefundInfoActivity extends BaseFragmentActivity {
    private int refundType;
    private String orderInfoJson;
    private boolean isCheck;
    private String title;
    /**
     * onActivityResult accepts image lists only from results that carry this request code.
     */
    public static final int REQUEST_CODE_SELECT = 10;

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private MallRequest request;
    RefundInfoAdapter uploadAdapter;
    private OrderInfoBean orderInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_info_order);
        title = getIntent().getStringExtra("title");
        isCheck = getIntent().getBooleanExtra("is_check", false);
        setTitle(title);
        // The form type comes from the "type" extra, defaulting to 1, and is passed with is_check
        // to the adapter's constructor.
        refundType = getIntent().getIntExtra("type", 1);
        orderInfoJson = getIntent().getStringExtra("orderInfoJson");
        orderInfo = new Gson().fromJson(orderInfoJson, OrderInfoBean.class);
        EventBusManager.getInstance().register(this);
        request = new MallRequest();
        recyclerView = (RecyclerView)findViewById(R.id.address_recyclerview);
        uploadAdapter = new RefundInfoAdapter(this,refundType,isCheck);
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new RefundInfoSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(uploadAdapter);
        uploadAdapter.setLiveInfo(orderInfo);
        uploadAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with code 10 is handled. The paths under "select_result" are
        // added to the adapter's images.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_SELECT == requestCode) {
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                uploadAdapter.addImages(list);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUploadFile(UploadInfoBean  bean) {
        uploadAdapter.onEventUploadFile(bean);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRe(RefundBean  bean) {
        uploadAdapter.onEventRefund(bean);
        //通知关闭页面
        EventBusManager.getInstance().post(new CloseBean());
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReCn(CnRefundBean  bean) {
        if (bean.isSuccess()) {
            showToast("提交成功");
            if(bean.getType()==3){
                orderInfo.getInfo().setOrder_status("66");
                uploadAdapter.notifyDataSetChanged();
            }
            if(bean.getType()==1){
                orderInfo.getInfo().setType(1);
                //关闭
                finish();
            }
            if(bean.getType()==2){
                orderInfo.getInfo().setType(2);
                //关闭
                finish();
            }
        } else {
            showToast("提交失败");
        }
    }
}
