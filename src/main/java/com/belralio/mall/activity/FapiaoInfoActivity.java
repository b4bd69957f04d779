/*
 * Collects paper-invoice details for an order and submits them through MallRequest: recipient
 * name, phone, region and street address, a personal or company header, and a tax number. onCreate
 * parses the order summary passed as JSON in the "data" intent extra, registers for bus events and
 * requests the region list. The region data arrives later through onEventAddressData, and the
 * address popup will not open until it has. onClick checks the form in a fixed order and stops at
 * the first failure with a toast. The submit reply comes back through onEventSendPiao, which
 * closes the screen on success.
 */
package com.belralio.mall.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.AddressPopup;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.adapter.OrderPageBean;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.AddressResolve;
import com.belralio.mall.bean.MyPiaoBean;
import com.belralio.mall.http.MallRequest;

import app.storage.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请发票信息
 * 1.抬头为：个人 / 企业
 * 2.当为企业时要求输入税号
 */

public class FapiaoInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    private GEditText nameEdit;
    private GEditText phoneEdit;
    TextView addressView;
    private GEditText detailAddressEdit;
    private CheckBox companyCheckBox;
    private CheckBox personalCheckBox;
    private GEditText titleEdit;
    private GEditText taxNumberEdit;
    private TextView amountView;

    private TextView saveView;

    private AddressPopup addressPopup;
    /**
     * Parsed region list; it stays null until onEventAddressData succeeds, and until then tapping
     * the address field does nothing.
     */
    AddressResolve addressResolve;

    private MallRequest requester;
    /**
     * Order summary from the launching intent; its total fills the amount field, and its selected
     * id and total are sent with the invoice.
     */
    private MyPiaoBean piaoBean;

    /**
     * Region codes given to the popup as its preselected address and sent with the submission;
     * they start at "1" until something assigns them.
     */
    String provinceCode = "1";
    String cityCode = "1";
    String districtCode = "1";

    /**
     * Invoice type sent when the company header is checked; the personal header sends 2 instead.
     */
    private static final int DEFAULT_TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fapiao_info_layout);
        setTitle("开具纸质发票");

        String info = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        // piaoBean must be set before initViews, which reads its total price; if the extra is
        // missing, Gson returns null and initViews then fails.
        piaoBean = gson.fromJson(info, MyPiaoBean.class);
        // Registers before the region request goes out, so the reply posted to the bus has a
        // subscriber; onDestroy unregisters.
        EventBusManager.getInstance().register(this);

        requester = new MallRequest();
        requester.getAreaList();

        initViews();
    }

    private void initViews() {
        nameEdit = (GEditText) findViewById(R.id.name);
        phoneEdit = (GEditText) findViewById(R.id.phone);
        addressView = (TextView) findViewById(R.id.address);
        detailAddressEdit = (GEditText) findViewById(R.id.address_detal);

        companyCheckBox = (CheckBox) findViewById(R.id.qiye_chekbox);
        personalCheckBox = (CheckBox) findViewById(R.id.geren_chekbox);

        titleEdit = (GEditText) findViewById(R.id.taitou_name_et);
        taxNumberEdit = (GEditText) findViewById(R.id.shuihao_name);

        amountView = (TextView) findViewById(R.id.jine_tv);

        saveView = (TextView) findViewById(R.id.save);

        addressPopup = new AddressPopup(this);
        addressView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        addressPopup.setAddressSelectListener(new FapiaoAddressCallback(this));

        amountView.setText("" + piaoBean.getTotalPrice());
        companyCheckBox.setOnClickListener(this);
        personalCheckBox.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendPiao(OrderPageBean data) {
        if (data.isSuccess()) {
            showToast("申请成功");
            FapiaoInfoActivity.this.finish();
        } else {
            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddressData(AddressResolve data) {
        if (data.isSuccess()) {
            Gson gson = new Gson();
            // The payload's content JSON is parsed again into a fresh AddressResolve, which
            // replaces any earlier one.
            addressResolve = gson.fromJson(data.getMy_contentJson().toString(),
                    AddressResolve.class);
        } else {
            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address:
                if (addressResolve != null) {
                    addressPopup.setAreaBean(addressResolve);
                    // Reopening the popup restores the current codes as its selection.
                    addressPopup.setSelectedAddress(this.provinceCode, this.cityCode, this.districtCode);
                    addressPopup.showAtLocation(addressView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.save:
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String address_detail = detailAddressEdit.getText().toString();
                String address = addressView.getText().toString();
                // Checks run in this order and the first failure toasts and returns. For example,
                // an empty title is reported before an empty name, and the phone format is checked
                // only once every field is filled.
                if(!personalCheckBox.isChecked() && !companyCheckBox.isChecked()) {
                    showToast("请选择个人或企业抬头");
                    return;
                }

                if(TextUtils.isEmpty(titleEdit.getText().toString())) {
                    showToast("请填写抬头");
                    return ;
                }

                // The tax number is required only for a company header; with a personal header it
                // may be blank and is still sent as an empty string.
                if(companyCheckBox.isChecked() && TextUtils.isEmpty(taxNumberEdit.getText().toString())) {
                    showToast("请填写税号");
                    return;
                }

                if (name == null || name.isEmpty()) {
                    showToast("名字不能为空");
                    return;
                }
                if (phone == null || phone.isEmpty()) {
                    showToast("电话不能为空");
                    return;
                }
                if (address == null || address.isEmpty()) {
                    showToast("区域不能为空");
                    return;
                }
                if (address_detail == null || address_detail.isEmpty()) {
                    showToast("详细地址不能为空");
                    return;
                }
                // A four-character street address such as "1234" passes the emptiness check but is
                // rejected here.
                if(address_detail.length() < 5) {
                    showToast("详细地址不能少于5个字");
                    return;
                }
                if (!CommonUtils.isPhoneNumber(phone)) {
                    showToast("电话输入不合法");
                    return;
                }


                // The checks above guarantee that one box is checked, so company sends 1 and
                // personal sends 2; the second argument to submitInvoice is always 2.
                int invoiceType = DEFAULT_TYPE;
                if(!companyCheckBox.isChecked())
                    invoiceType = 2;

                requester.submitInvoice(piaoBean.getSeletedPid(), 2, invoiceType,
                        titleEdit.getText().toString(),
                        taxNumberEdit.getText().toString(), "" + piaoBean.getTotalPrice(),
                        name, phone, provinceCode, cityCode, districtCode, address_detail);
                break;

            case R.id.qiye_chekbox:
                // A CheckBox toggles itself before this listener runs, so clicking an already
                // checked box would uncheck it; setting both states here keeps exactly one header
                // selected.
                companyCheckBox.setChecked(true);
                personalCheckBox.setChecked(false);

                SpannableString sp = new SpannableString("请填写税号");
                // The hint marks the tax number as required for a company header; the personal
                // branch below marks it optional.
                taxNumberEdit.setHint(sp);

                break;
            case R.id.geren_chekbox:
                companyCheckBox.setChecked(false);
                personalCheckBox.setChecked(true);

                sp = new SpannableString("请填写税号（选填）");
                taxNumberEdit.setHint(sp);
                break;
        }
    }
}
