/*
 * Lists the orders that can be invoiced, lets the user tick them, and passes the ticked ones on to
 * FapiaoInfoActivity. Every load puts all orders under one synthetic store with sid 0, kept in
 * stores, with its items in productsByStore under the key "0". Each onResume resets the selection
 * and requests the list; the InvoiceOrderListBean event rebuilds both collections and a new
 * adapter. The adapter reports ticks, count changes and deletes through callbacks, and each
 * callback updates the check flags and then calls calulate to refresh selectedCount, totalPrice
 * and the bottom text.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.DelSlideExpandableListView;
import com.belralio.mall.adapter.InvoiceOrderAdapter;
import com.belralio.mall.adapter.InvoiceOrderListBean;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.EditShoppingCarProductBean;
import com.belralio.mall.bean.MyPiaoBean;
import com.belralio.mall.bean.ShoppingCarProductBean;
import com.belralio.mall.bean.ShoppingCarStore;
import com.belralio.mall.http.MallRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FapiaoActivity extends BaseFragmentActivity implements View.OnClickListener, InvoiceOrderAdapter.OnCheckListener, InvoiceOrderAdapter.DeleteListener, InvoiceOrderAdapter.ModifyCountListener {

    private DelSlideExpandableListView listView;
    private InvoiceOrderAdapter adapter;
    private CheckBox allCheckBox;
    private TextView priceText;
    private TextView emptyText;
    private TextView nextText;
    private RelativeLayout bottomLayout;

    /**
     * Both are rebuilt only by calulate and reset in onResume; the next button reads selectedCount
     * and openInvoiceInfo reads totalPrice.
     */
    private double totalPrice = 0.00;// 选中订单的总价
    private int selectedCount = 0;// 选中订单的数量

    private List<ShoppingCarStore> stores = new ArrayList<ShoppingCarStore>();// 组元素数据列表
    /**
     * Keyed by sid as a string, so every lookup builds the key as "" + sid; the lists are the ones
     * parsed from the server reply.
     */
    private Map<String, List<InvoiceOrderListBean.OrderItem>> productsByStore = new HashMap<String, List<InvoiceOrderListBean.OrderItem>>();// 子元素数据列表
    protected MallRequest httpClient;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fapiao_layout);

        emptyImage = (ImageView) findViewById(R.id.iv_list_empty_img);
        emptyDescription = (TextView) findViewById(R.id.tv_empty_discription);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        emptyImage.setImageResource(R.drawable.invoice);
        emptyDescription.setText("暂无发票");

        setTitle("开具发票");


        // Registration here comes before onResume's getInvoiceList, so the list reply is not
        // missed.
        EventBusManager.getInstance().register(this);
        httpClient = new MallRequest();

        initViews();
    }

    private void initViews() {
        emptyText = (TextView) findViewById(R.id.empty_tv);
        listView = (DelSlideExpandableListView) findViewById(R.id.exListView);
        allCheckBox = (CheckBox) findViewById(R.id.all_chekbox);
        priceText = (TextView) findViewById(R.id.price_tv);
        nextText = (TextView) findViewById(R.id.next_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.ll_shoppingCar_bottom);

    }

    @Override
    protected void onResume() {
        super.onResume();
        httpClient.getInvoiceList();

        // Resets the tick-all box and totals before the list reloads, because the reloaded items
        // replace the ones the old totals counted.
        allCheckBox.setChecked(false);
        selectedCount=0;
        totalPrice=0;
        priceText.setText(selectedCount + "个订单，共" + totalPrice + "元");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPiaoList(InvoiceOrderListBean orderListBean) {
        // Hidden first so that a failed earlier load does not leave the empty view up; on success
        // it is shown again only for an empty list.
        emptyLayout.setVisibility(View.GONE);
        if (orderListBean.isSuccess()) {
            InvoiceOrderListBean bean = new Gson().fromJson(orderListBean.getMy_contentJson().toString(), InvoiceOrderListBean.class);

            // 所有订单放在一个虚拟的店铺分组下
            ShoppingCarStore shoppingCarStore = new ShoppingCarStore();
            shoppingCarStore.setSid(0);
            shoppingCarStore.setSname("测试店铺");
            shoppingCarStore.setSlogo("嘿嘿假的");
            // Both collections are cleared before refilling, so a repeated onResume does not add a
            // second group.
            stores.clear();
            productsByStore.clear();
            stores.add(shoppingCarStore);
            productsByStore.put(shoppingCarStore.getSid() + "", bean.getList());


            if (bean.getList().size() == 0) {
                bottomLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
            // Runs even for an empty list, so the adapter always matches the collections just
            // rebuilt.
            setupAdapter();
        } else {
            // On failure the earlier stores and items, if any, stay in the adapter behind the
            // empty view.
            emptyLayout.setVisibility(View.VISIBLE);

            Toast.makeText(this, orderListBean.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    private void setupAdapter() {
        // A new adapter is built on each load, and this activity is passed in as all three
        // callback interfaces.
        adapter = new InvoiceOrderAdapter(stores, productsByStore, this);
        adapter.setCheckInterface(this);// 设置回调接口
        adapter.setModifyCountInterface(this); // 设置回调接口
        adapter.setDeleteInterface(this); // 设置回调接口

        listView.setAdapter(adapter);
        // Every group is expanded so the orders show without a tap on the store header.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

        // These listeners are attached only once an adapter exists, so doCheckAll never runs
        // against a null adapter and next does nothing until the first load.
        allCheckBox.setOnClickListener(this);
        nextText.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }


    /**
     * Gathers the checked orders into comma-joined strings and a per-store map, then, when i is 1,
     * opens FapiaoInfoActivity with them as MyPiaoBean JSON. For checked orders with master order
     * sn 101 and 205, pids becomes "101,205" and nums "1,1", one "1" per order.
     */
    protected void openInvoiceInfo(int i) {

        List<ShoppingCarStore> stores = new ArrayList<>();
        String pids = null;

        Map<String, List<InvoiceOrderListBean.OrderItem>> productsByStoreShopping = new HashMap<>();
        String nums = null;
        // The field collections are reached through FapiaoActivity.this because the local stores
        // hides the field of the same name.
        for (int j = 0; j < FapiaoActivity.this.stores.size(); j++) {
            boolean storeAdded = false;
            ShoppingCarStore shoppingCarStore = FapiaoActivity.this.stores.get(j);
            List<InvoiceOrderListBean.OrderItem> checkedItems = new ArrayList<>();
            List<InvoiceOrderListBean.OrderItem> storeItems = FapiaoActivity.this.productsByStore.get("" + shoppingCarStore.getSid());
            for (int k = 0; k < storeItems.size(); k++) {
                if (storeItems.get(k).isChecked()) {
                    checkedItems.add(storeItems.get(k));
                    if (pids == null) {
                        pids = storeItems.get(k).getMasterOrderSn() + "";
                        nums = "1";

                    } else {
                        pids += "," + storeItems.get(k).getMasterOrderSn();
                        nums += "," + "1";
                    }
                    if (!storeAdded) {
                        stores.add(shoppingCarStore);
                        storeAdded = true;
                    }

                }
            }
            // Every store gets an entry, which is empty when none of its orders is checked.
            productsByStoreShopping.put(shoppingCarStore.getSid() + "", checkedItems);
        }
        if (i == 1) {
            Intent intent = new Intent(FapiaoActivity.this, FapiaoInfoActivity.class);
            MyPiaoBean myPiaoBean = new MyPiaoBean();
            myPiaoBean.setSeletedPid(pids);
            myPiaoBean.setSeletedPnum(nums);
            // totalPrice is the value from the last calulate call, already rounded to cents.
            myPiaoBean.setTotalPrice(totalPrice);
            // Only the key "0" is read, which is the single synthetic store built in
            // onEventPiaoList.
            myPiaoBean.setListBeans(productsByStoreShopping.get("0"));
            intent.putExtra("data", new Gson().toJson(myPiaoBean));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_chekbox:
                doCheckAll();
                break;
            case R.id.next_tv:
                // selectedCount stays zero until an item is ticked, so next proceeds only once
                // calulate has counted at least one order.
                if (selectedCount == 0) {
                    Toast.makeText(FapiaoActivity.this, "请选择需要开发票的订单", Toast.LENGTH_LONG).show();
                } else {
                    openInvoiceInfo(1);
                }
                break;


        }
    }

    /**
     * 全选和反选
     */
    private void doCheckAll() {
        // Applies the box's state after the click to every store flag and every item, then
        // refreshes and recounts, so unticking the box clears all ticks.
        for (int i = 0; i < stores.size(); i++) {
            stores.get(i).setChoosed(allCheckBox.isChecked());
            ShoppingCarStore shoppingCarStore = stores.get(i);
            List<InvoiceOrderListBean.OrderItem> items = productsByStore.get("" + shoppingCarStore.getSid());
            for (int j = 0; j < items.size(); j++) {
                items.get(j).setChecked(allCheckBox.isChecked());
            }
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 统计操作: 1.先清空全局计数器<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
     * 3.给底部的textView进行数据填充
     */
    private void calulate() {
        // Amounts are summed as doubles and rounded to cents. For example, checked amounts 10.5 and
        // 20 give "2个订单，共30.5元", and 0.1 and 0.2 give "2个订单，共0.3元".
        selectedCount = 0;
        totalPrice = 0;
        for (int i = 0; i < stores.size(); i++) {
            ShoppingCarStore shoppingCarStore = stores.get(i);
            List<InvoiceOrderListBean.OrderItem> items = productsByStore.get("" + shoppingCarStore.getSid());
            for (int j = 0; j < items.size(); j++) {
                InvoiceOrderListBean.OrderItem item = items.get(j);
                if (item.isChecked()) {
                    selectedCount++;
                    totalPrice += item.getAmount();
                }
            }
        }
        totalPrice = Math.round(totalPrice * 100) / 100.0;
        priceText.setText(selectedCount + "个订单，共" + totalPrice + "元");
    }

    /**
     * 增加商品数量
     */
    @Override
    public void onIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingCarProductBean.ListBean product = (ShoppingCarProductBean.ListBean) adapter.getChild(groupPosition, childPosition);// 获取当前Item内容
        int currentCount = product.getCount();
        currentCount += 1;
        product.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 删减商品数量
     */
    @Override
    public void onDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingCarProductBean.ListBean product = (ShoppingCarProductBean.ListBean) adapter.getChild(groupPosition, childPosition);// 获取当前Item内容
        int currentCount = product.getCount();
        // A count of 1 is the floor: the method returns before changing the count, the view or the
        // totals.
        if (currentCount == 1)
            return;
        currentCount -= 1;
        product.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 选择商品，判断是否是全选/全不选
     */
    @Override
    public void onCheckGroup(int groupPosition, boolean isCheck) {
        // Sets every item in the group to isCheck; the tick-all box then follows the stores'
        // choosed flags, which this method leaves as they are.
        ShoppingCarStore shoppingCarStore = stores.get(groupPosition);
        List<InvoiceOrderListBean.OrderItem> items = productsByStore.get("" + shoppingCarStore.getSid());
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(isCheck);
        }
        if (isAllStoresChecked())
            allCheckBox.setChecked(true);// 全选
        else
            allCheckBox.setChecked(false);// 反选
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 判断所有的组都被打上了选中标志
     */
    private boolean isAllStoresChecked() {
        // Returns false at the first store not marked choosed; with no stores left, for example
        // after the last group is deleted, it returns true.
        boolean allChecked = true;
        for (ShoppingCarStore store : stores) {
            if (!store.isChoosed()) {
                allChecked = false;
                return allChecked;
            }
        }
        return allChecked;
    }

    @Override
    public void onCheckChild(int groupPosition, int childPosition, boolean isCheck) {
        ShoppingCarStore shoppingCarStore = stores.get(groupPosition);
        List<InvoiceOrderListBean.OrderItem> items = productsByStore.get("" + shoppingCarStore.getSid());
        // Compares every item in the group, the toggled one included, with isCheck. The store is
        // marked choosed only when a tick leaves all its items ticked, and any mismatch or any
        // untick clears the flag. With three items, ticking the last unticked one marks the store,
        // and unticking any one clears it.
        boolean isAllSubChecked = true;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked() != isCheck) {
                isAllSubChecked = false;
                break;
            }
        }
        if (isAllSubChecked)
            shoppingCarStore.setChoosed(isCheck);
        else
            shoppingCarStore.setChoosed(false);
        if (isAllStoresChecked())// 判断是否全选全不选
            allCheckBox.setChecked(true);// 全选
        else
            allCheckBox.setChecked(false);// 反选
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 删除该item并重新计算列表的总价钱
     */
    @Override
    public void onDelete(int groupPosition, int childPosition) {
        InvoiceOrderListBean.OrderItem product = (InvoiceOrderListBean.OrderItem) adapter.getChild(groupPosition, childPosition);// 获取当前Item内容

        // A group's last item is removed by dropping the whole store from stores, which leaves its
        // map entry in place; calulate walks only stores, so those items stop counting.
        if (productsByStore.get("" + stores.get(groupPosition).getSid()).size() == 1)
            stores.remove(groupPosition);
        else
            productsByStore.get("" + stores.get(groupPosition).getSid()).remove(childPosition);
        adapter.notifyDataSetChanged();
        // After the adapter is set again, each remaining group is expanded again, as in
        // setupAdapter.
        listView.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        calulate();
        Log.e("qqq", productsByStore.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEditCarList(EditShoppingCarProductBean event) {
        if (event.isSuccess()) {
            EditShoppingCarProductBean bean = new Gson().fromJson(event.getMy_contentJson().toString(), EditShoppingCarProductBean.class);
            Toast.makeText(FapiaoActivity.this, event.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}
