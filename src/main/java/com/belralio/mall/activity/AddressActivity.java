/*
 * Lists the user's saved addresses in a RecyclerView on a 12-span grid and shows an empty
 * placeholder when the list comes back with no entries. The list is requested in every onResume,
 * so it reloads after returning from the add screen opened by the right title button. A successful
 * delete reply also triggers a reload. Replies arrive as EventBus beans on the main thread while
 * the activity is registered, from onCreate to onDestroy.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.adapter.AddressAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.AddressListBean;
import com.belralio.mall.bean.DeleAddressBean;
import com.belralio.mall.http.MallRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends BaseFragmentActivity {
    private RecyclerView addressRecyclerView;
    private ImageView emptyImage;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    AddressAdapter addressAdapter;
    private List<AddressListBean> addressList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    MallRequest api;
    boolean jumpAdd;
    String resultData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        jumpAdd = getIntent().getBooleanExtra("jump_add",false);
        emptyImage =  findViewById(R.id.iv_list_empty_img);
        emptyText =  findViewById(R.id.tv_empty_discription);
        emptyLayout = findViewById(R.id.rl_empty);

        emptyImage.setImageResource(R.drawable.no_address);
        emptyText.setText("暂无地址信息");

        EventBusManager.getInstance().register(this);
        setStyledTitle("地址管理", true);
        setRightText("新建");
        api = new MallRequest();
        addressRecyclerView =  findViewById(R.id.address_recyclerview);
        addressAdapter = new AddressAdapter(this);
        addressRecyclerView.setAdapter(addressAdapter);

        // Twelve spans per row; AddressSpanSizeLookup decides how many of them each item takes.
        gridLayoutManager = new GridLayoutManager(this, 12);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new AddressSpanSizeLookup(this));

        addressRecyclerView.setLayoutManager(gridLayoutManager);
        addressAdapter.setItemListener(new AddressItemClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than only in onCreate refreshes the list each time the screen comes
        // back to the front, for example after saving in AddAddressActivity.
        api.getAddressList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddressList(AddressListBean event) {
        // Hidden first so an earlier placeholder disappears. It is shown again only for a
        // successful, empty reply, and stays hidden on failure.
        emptyLayout.setVisibility(View.GONE);
        if (event.isSuccess()) {
            Gson gson = new Gson();
            AddressListBean bean = gson.fromJson(event.getMy_contentJson().toString(), AddressListBean.class);
            // The adapter receives the whole parsed bean and is then told to redraw every row.
            addressAdapter.setLiveInfo(bean);
            addressAdapter.notifyDataSetChanged();
            if (bean.getData().size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleAddress(DeleAddressBean event) {
        if (event.isSuccess()) {
            // On success, the full list is requested again instead of removing the row locally.
            api.getAddressList();
        } else {
            Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onRightBtnClick(View v) {
        super.onRightBtnClick(v);
        Intent intent = new Intent(this, AddAddressActivity.class);
        // Type 1 opens the add screen in create mode; AddAddressActivity treats only 2 as edit.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public void onLeftBtnClick(View v) {
        Intent intent = new Intent();
        // Result code 100 with resultData under the data extra is set before delegating to the
        // base left-button handler.
        intent.putExtra("data", resultData);
        setResult(100, intent);
        super.onLeftBtnClick(v);

    }


}
