/*
 * Creates or edits one delivery address. onCreate registers with EventBus and requests the area
 * list. In edit mode (type extra 2) it also requests the existing address for the id extra. Each
 * server reply arrives as an EventBus bean and is handled on the main thread by the subscriber
 * whose parameter type matches. The area picker opens only after the area bean has arrived. The
 * province, city and area ids held in fields seed the picker and are sent with the save. A
 * successful save returns the address as JSON with result code 100 and closes the screen.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.storage.CommonUtils;
import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.AddressPopup;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.AddressDetilBean;
import com.belralio.mall.bean.AddressListBean;
import com.belralio.mall.bean.AddressResolve;
import com.belralio.mall.bean.SaveAddressBean;
import com.belralio.mall.http.MallRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAddressActivity extends BaseFragmentActivity implements View.OnClickListener {
    private MallRequest api;
    private TextView saveButton;
    private GEditText nameEdit;
    private GEditText phoneEdit;
    TextView addressText;
    private GEditText detailEdit;
    AddressResolve addressResolve;
    private AddressPopup areaPopup;
    private String addressId;
    private int addressType;
    /**
     * These default ids are sent with a save unless something replaces them, as the loaded detail
     * does in edit mode.
     */
    String proId = "1";
    String cityId = "1";
    String areaId = "1";
    /**
     * Filled in as the user saves: id, name, phone and detail text are set before the request, and
     * the server's address id replaces the id on success. The whole object is then returned to the
     * caller.
     */
    AddressListBean.DataBean addressData = new AddressListBean.DataBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_layout);
        // Any type other than 2 is treated as a new address; the id is null when the extra is
        // absent.
        addressType = getIntent().getIntExtra("type",0);
        addressId = getIntent().getStringExtra("id");
        // Registering before any request is sent lets a reply posted through the bus find this
        // subscriber.
        EventBusManager.getInstance().register(this);
        api = new MallRequest();

        api.getAreaList();
        nameEdit = findViewById(R.id.name);
        phoneEdit = findViewById(R.id.phone);
        addressText = findViewById(R.id.address);
        detailEdit = findViewById(R.id.address_detal);
        saveButton = findViewById(R.id.save);
        areaPopup = new AddressPopup(this);
        addressText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        areaPopup.setAddressSelectListener(new AddAddressPickerListener(this));

        if (addressType == 2) {
            setTitle("编辑地址");
            api.getAddressDetail(addressId);
        } else {
            setTitle("新增地址");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSaveAddress(SaveAddressBean event) {
        if (event.isSuccess()) {
            Gson gson = new Gson();
            // The event carries the raw JSON, which is parsed again into a fresh bean to read
            // address_id.
            SaveAddressBean bean = gson.fromJson(event.getMy_contentJson().toString(), SaveAddressBean.class);
            showToast("保存成功");
            Intent intent = new Intent();
            // Uses the id from the server reply, so an address saved with a null id comes back
            // carrying the returned address_id.
            addressData.setId(bean.getAddress_id());
            intent.putExtra("data", gson.toJson(addressData));
            setResult(100, intent);
            finish();
        } else {
            Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddressDetil(AddressDetilBean event) {
        if (event.isSuccess()) {
            Gson gson = new Gson();
            AddressDetilBean bean = gson.fromJson(event.getMy_contentJson().toString(), AddressDetilBean.class);

            nameEdit.setText(bean.getName());
            phoneEdit.setText(bean.getPhone());
            // Province, city and area names are joined by single spaces for display, while their
            // ids go into the fields the save request uses.
            String address = bean.getProvince() + " " + bean.getCity() + " " + bean.getArea();
            addressText.setText(address);
            detailEdit.setText(bean.getAddress());
            proId = bean.getProid();
            cityId = bean.getCityid();
            areaId = bean.getAreaid();
        } else {
            Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddressData(AddressResolve event) {
        if (event.isSuccess()) {
            Gson gson = new Gson();
            addressResolve = gson.fromJson(event.getMy_contentJson().toString(), AddressResolve.class);
        } else {
            Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address:
                // Tapping before the area list has loaded does nothing, since addressResolve is
                // still null.
                if (addressResolve != null) {
                    areaPopup.setAreaBean(addressResolve);
                    // Preselects whatever ids the fields hold at this moment.
                    areaPopup.setSelectedAddress(proId,cityId,areaId);
                    areaPopup.showAtLocation(addressText, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.save:
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String detail = detailEdit.getText().toString();
                String cityArea = addressText.getText().toString();
                // Checks run in this order and stop at the first failure, so each toast names one
                // missing field.
                if (name == null || name.isEmpty()) {
                    showToast("名字不能为空");
                } else if (phone == null || phone.isEmpty()) {
                    showToast("电话不能为空");
                } else if (cityArea == null || cityArea.isEmpty()) {
                    showToast("区域不能为空");
                } else if (detail == null || detail.isEmpty()) {
                    showToast("详细地址不能为空");
                } else if (detail.length() < 5) {
                    showToast("详细地址不能少于5个字");
                } else {
                    // Phone format is checked only after every field is filled, using
                    // CommonUtils.isPhoneNumber.
                    if (!CommonUtils.isPhoneNumber(phone)) {
                        showToast("电话输入不合法");
                    } else {
                        addressData.setId(addressId);
                        addressData.setName(name);
                        addressData.setPhone(phone);
                        addressData.setAddress(detail);
                        // addressId is whatever the id extra held, or null if it was absent; the
                        // reply is handled in onEventSaveAddress.
                        api.saveAddress(addressId, name, phone, proId, cityId, areaId, detail);
                    }
                }
                break;
        }

    }




}
