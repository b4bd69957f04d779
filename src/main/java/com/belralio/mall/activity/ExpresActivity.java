/*
 * Collects shipping details for one order product and submits them, closing with RESULT_OK once
 * the server confirms. The product arrives as JSON in the data extra. The save button's clicks go
 * to an ExpresShipClickListener built with this activity. The server's reply comes back as a
 * ConBean EventBus event that onEventData handles.
 */
package com.belralio.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.ConBean;
import com.belralio.mall.bean.OrderListBean;
import com.belralio.mall.http.MallRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpresActivity extends BaseFragmentActivity {
    MallRequest httpClient;
    GEditText nameEdit;
    GEditText codeEdit;
    GEditText wuliuPhoneEdit;
    GEditText userPhoneEdit;
    GEditText addressEdit;
    /**
     * Parsed by Gson from the data extra; a missing extra gives null.
     */
    OrderListBean.ListBean.ProductListBean product;
    TextView saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.expres_layout);
        // Registered here and unregistered in onDestroy, so ConBean replies reach onEventData only
        // while the screen exists.
        EventBusManager.getInstance().register(this);
        product = new Gson().fromJson(getIntent().getStringExtra("data"), OrderListBean.ListBean.ProductListBean.class);
        setTitle("运单信息");
        httpClient = new MallRequest();
        nameEdit = (GEditText) findViewById(R.id.name_et);
        codeEdit = (GEditText) findViewById(R.id.code_et);
        wuliuPhoneEdit = (GEditText) findViewById(R.id.wuliu_phone_et);
        userPhoneEdit = (GEditText) findViewById(R.id.user_phone);
        addressEdit = (GEditText) findViewById(R.id.address_detal);
        saveButton = (TextView) findViewById(R.id.save);
        saveButton.setOnClickListener(new ExpresShipClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(ConBean bean) {
        // A failed submit keeps the form open with the server message, so the user can correct it
        // and save again.
        if (bean.isSuccess()) {
            showToast("提交成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(bean.getMessage());
        }
    }

    /**
     * Checks name, code, wuliuPhone, phone and address in that order and returns false at the
     * first empty one, always with the same prompt. Only empty text fails, so a field holding just
     * spaces passes.
     */
    public boolean validateInput() {
        String name = nameEdit.getText().toString();
        String code = codeEdit.getText().toString();
        String wuliuPhone = wuliuPhoneEdit.getText().toString();
        String phone = userPhoneEdit.getText().toString();
        String address = addressEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast("请填写完整");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请填写完整");
            return false;
        }
        if (TextUtils.isEmpty(wuliuPhone)) {
            showToast("请填写完整");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写完整");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请填写完整");
            return false;
        }


        return true;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
