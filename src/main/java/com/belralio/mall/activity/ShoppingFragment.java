/*
 * Shows the shopping cart as an expandable list and keeps the footer's selected count and total
 * price in step with the check boxes. Data arrives through the event bus. onCreateView registers
 * and initViews requests the cart, then onEventCarList rebuilds `stores` and `childs`, the adapter
 * and the totals. The adapter calls back into the check, count and delete listeners, which change
 * the shared `stores`/`childs` objects in place, notify the adapter and call updateTotal. `childs`
 * is keyed by the store sid turned into a string, so every lookup must use the same `getSid()+""`
 * form.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.DelSlideExpandableListView;
import com.belralio.mall.adapter.ShoppingCarAdapter;
import com.belralio.mall.base.BaseFragment;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.MyEditShoppingCarProductBean;
import com.belralio.mall.bean.NotifBean;
import com.belralio.mall.bean.OrderBean;
import com.belralio.mall.bean.ShoppingCarProductBean;
import com.belralio.mall.bean.ShoppingCarStore;
import com.belralio.mall.http.MallRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.storage.DialogUtils;
import app.storage.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingFragment extends BaseFragment implements ShoppingCarAdapter.CartCheckListener,
        ShoppingCarAdapter.CartModifyListener,ShoppingCarAdapter.CartDeleteListener,View.OnClickListener{

    private TextView emptyView;//空界面
    private CheckBox allCheckBox;//全选按钮
    private TextView totalPriceView; //价格
    private TextView payButton;//支付按钮
    private LinearLayout bottomLayout;//购物车底部栏

    private DelSlideExpandableListView listView;//列表
    private ShoppingCarAdapter shoppingAdapter;//适配器

    /**
     * Rebuilt from scratch by updateTotal and read by the pay dialog and goToFillOrder, so it is
     * only current after updateTotal has run.
     */
    private double totalPrice = 0.00; //购物车总价格
    /**
     * Counts selected product lines, not units: two selected lines with counts 3 and 1 give 2.
     */
    private int totalCount = 0;   //选中的商品种数
    protected MallRequest apiClient;

    /**
     * Groups shown by the adapter; after a successful list response it holds exactly one store,
     * with sid 0.
     */
    private List<ShoppingCarStore> stores = new ArrayList<>();


    /**
     * Product lines per store, keyed by the sid as a string; goToFillOrder later reads the "0"
     * entry directly.
     */
    private Map<String, List<ShoppingCarProductBean.ListBean>> childs = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shopping_layout, null);
        // Registered before initViews sends the cart request so the response event can reach
        // onEventCarList; unregistered in onDestroy.
        EventBusManager.getInstance().register(this);
        // Must exist before initViews, which calls getShoppingCarList on it.
        apiClient = new MallRequest();
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        emptyView =  (TextView) view.findViewById(R.id.empty_tv);
        listView = (DelSlideExpandableListView) view.findViewById(R.id.exListView);
        allCheckBox = (CheckBox) view.findViewById(R.id.all_chekbox);
        totalPriceView = (TextView) view.findViewById(R.id.tv_total_price);
        payButton =  (TextView) view.findViewById(R.id.tv_go_to_pay);
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_shoppingCar_bottom);
        // The answer arrives later as a ShoppingCarProductBean event handled by onEventCarList.
        apiClient.getShoppingCarList();
    }

    /**
     * Any NotifBean event triggers the delayed reload in refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotif(NotifBean cartBean){
        refreshData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //刷新购物车
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCarList(ShoppingCarProductBean cartBean){
        if(cartBean.isSuccess()){
            //购物车商品
            ShoppingCarProductBean shoppingCarProductBean= new Gson().fromJson(cartBean.getMy_contentJson().toString(), ShoppingCarProductBean.class);
            // Carries the choice state over from the previously stored cart by matching ids, so a
            // reload keeps what the user ticked. A previous line with id "7" that was ticked makes
            // the new line with id "7" ticked again, while lines with new ids keep their parsed
            // state.
            if(SessionManager.getShoppingCarProduct() != null){

                //如果原来是存在的，需要保存原来选中的状态
                for (int i=0;i<shoppingCarProductBean.getList().size();i++){
                    for(int j=0;j<SessionManager.getShoppingCarProduct().getList().size();j++){
                        if(shoppingCarProductBean.getList().get(i).getId().equals(SessionManager.getShoppingCarProduct().getList().get(j).getId())){
                            shoppingCarProductBean.getList().get(i).setChoosed(SessionManager.getShoppingCarProduct().getList().get(j).isChoosed());
                        }
                    }
                }
            }


            // Stored after the merge, so the next reload compares against these states.
            SessionManager.setShoppingCarProductBean(shoppingCarProductBean);

            // All products are placed under one store with sid 0 because the adapter works with
            // store groups.
            ShoppingCarStore shoppingCarStore = new ShoppingCarStore();
            shoppingCarStore.setSid(0);
            shoppingCarStore.setSname("示例店铺");
            shoppingCarStore.setSlogo("嘿嘿假的");

            // Both are emptied before refilling so that a reload never duplicates groups or lines.
            stores.clear();
            childs.clear();


            stores.add(shoppingCarStore);
            //转换格式适配
            childs.put(shoppingCarStore.getSid()+"",shoppingCarProductBean.getList());

            // An empty cart hides the footer and shows the empty text, but the store group is
            // still added.
            if (shoppingCarProductBean.getList().size() == 0){
                bottomLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
            setupAdapter();
            // Totals are recomputed here so the carried-over choices show in the footer at once.
            updateTotal();
        }else{
            // On failure only the server message is shown and the previous lists stay as they
            // were.
            Toast.makeText(getActivity(),cartBean.getMessage(),Toast.LENGTH_SHORT).show();
        }


    }

    //购物车适配
    private void setupAdapter() {
        // A new adapter is built on each reload over the same `stores` and `childs` objects, so
        // later in-place edits show after notifyDataSetChanged.
        shoppingAdapter = new ShoppingCarAdapter(stores, childs, getActivity());


        // Without these three registrations, check, count and delete taps would never reach this
        // fragment.
        shoppingAdapter.setCheckInterface(this);//关键步骤1,设置复选框接口
        shoppingAdapter.setModifyCountInterface(this);
        shoppingAdapter.setDeleteInterface(this);
        listView.setAdapter(shoppingAdapter);

        // Expands every group so product rows are visible without tapping the store header.
        for(int i = 0; i < shoppingAdapter.getGroupCount(); i++){
            listView.expandGroup(i);
        }

        allCheckBox.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // apiClient is null until onCreateView has run, and then there is nothing to reload yet.
        if (apiClient == null) {
            return;
        }
        // The reload runs 300 ms later through ShoppingRefreshRunnable, which is given this
        // fragment.
        new Handler().postDelayed(new ShoppingRefreshRunnable(this), 300);
    }


    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    //直接点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.all_chekbox:	//全选或全不选
                selectAll();
                break;
            case R.id.tv_go_to_pay:	//去付款
                // totalCount comes from the last updateTotal; zero means nothing is selected and
                // no dialog is shown.
                if(totalCount==0){
                    Toast.makeText(getActivity(),"请选择要支付的商品",Toast.LENGTH_LONG).show();
                    return ;
                }
                // The confirm dialog shows the line count and the unformatted total; confirming is
                // handled by ShoppingPayDialogListener with this fragment.
                DialogUtils.createDialogFull(getActivity(), "操作提示", "总计:"+totalCount+"种商品"+totalPrice+"元", getString(R.string.li_btn_ok), getString(R.string.li_btn_cancel),new ShoppingPayDialogListener(this), null,true);
                break;
        }
    }

    //全选或全不选
    private void selectAll() {
        // Applies the all box's new state to each store and each of its lines; each store must
        // have a `childs` entry under its sid key.
        for(int i = 0; i < stores.size(); i++){
            stores.get(i).setChoosed(allCheckBox.isChecked());
            ShoppingCarStore shoppingCarStore = stores.get(i);
            List<ShoppingCarProductBean.ListBean> products = childs.get(shoppingCarStore.getSid()+"");

            for(int j = 0; j <products .size(); j++){
                products.get(j).setChoosed(allCheckBox.isChecked());
            }
        }
        shoppingAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**更新底部总金额和个数**/
    private void updateTotal() {

        // Both totals are reset so each call sums only the current selection.
        totalCount = 0;
        totalPrice = 0.00;
        for(int i = 0; i < stores.size(); i++){
            ShoppingCarStore shoppingCarStore = stores.get(i);
            List<ShoppingCarProductBean.ListBean> products = childs.get(shoppingCarStore.getSid()+"");
            for(int j = 0; j < products.size(); j++){
                ShoppingCarProductBean.ListBean shoppingCarProductBean = products.get(j);
                if(shoppingCarProductBean.isChoosed()){
                    totalCount++;
                    // Price times count for each selected line: a line at 12.5 with count 2 adds
                    // 25.0 to the total and 1 to totalCount.
                    totalPrice += shoppingCarProductBean.getPrice() * shoppingCarProductBean.getCount();
                    Log.e("num",shoppingCarProductBean.getCount()+"no");
                    Log.e("num",products.get(j).getCount()+"child");
                }
            }
        }
        // The price goes through CommonUtils.formatPrice, and the pay button shows the number of
        // selected lines.
        totalPriceView.setText("￥"+ CommonUtils.formatPrice(totalPrice));
        payButton.setText("去支付("+totalCount+")");
    }

    /** 跳到填写订单界面*/
    protected void goToFillOrder(int state) {
        // Collects the selected lines per store and joins their ids and counts in the same order.
        // For ids 5 and 9 with counts 2 and 1, pid is "5,9" and counts is "2,1". Both stay null
        // when nothing is selected. Every store gets a map entry, possibly an empty list.
        List<ShoppingCarStore> storeList = new ArrayList<ShoppingCarStore>();
        // Keyed the same way as `childs`, by sid as a string.
        Map<String, List<ShoppingCarProductBean.ListBean>> maps = new HashMap<String, List<ShoppingCarProductBean.ListBean>>();

        String pid = null;
        String counts = null;
        for(int i = 0; i < stores.size(); i++){
            ShoppingCarStore shoppingCarStore = stores.get(i);
            boolean flag = false;
            List<ShoppingCarProductBean.ListBean> lists = new ArrayList<ShoppingCarProductBean.ListBean>();

            List<ShoppingCarProductBean.ListBean> products = childs.get(shoppingCarStore.getSid() + "");
            for(int j = 0; j < products.size(); j++){
                //判断勾选的商品
                if (products.get(j).isChoosed()) {
                    lists.add(products.get(j));
                    if (pid == null) {
                        pid = products.get(j).getId()+"";
                        counts = products.get(j).getCount()+"";
                    } else {
                        pid = pid + "," + products.get(j).getId();
                        counts = counts + "," + products.get(j).getCount();
                    }
                    // The flag makes a store enter storeList only once, even when several of its
                    // lines are selected.
                    if (!flag) {
                        storeList.add(shoppingCarStore);
                        flag = true;
                    }
                }
            }
            // Every store gets an entry, even when its list is empty.
            maps.put(shoppingCarStore.getSid()+"", lists);
        }
        // Only state 1 opens the order form; any other value only builds the lists.
        if (state == 1) {
            Intent intent = new Intent(getContext(), FillOrderActivity.class);
            OrderBean orderBean = new OrderBean();
            orderBean.setSeletedPid(pid);
            orderBean.setSeletedPnum(counts);
            orderBean.setTotalPrice(totalPrice);
            // Only the sid "0" list is passed, which matches the single store built in
            // onEventCarList.
            orderBean.setListBeans(maps.get("0"));
            // The whole order travels as a JSON string in the "data" extra.
            intent.putExtra("data", new Gson().toJson(orderBean));
            startActivity(intent);
        }
    }

    /**商品加操作**/
    @Override
    public void onAddClicked(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingCarProductBean.ListBean shoppingCarProductBean = (ShoppingCarProductBean.ListBean) shoppingAdapter.getChild(groupPosition, childPosition);
        int currentCount = shoppingCarProductBean.getCount();
        // The stock field is a string parsed as an int, so a non-numeric value throws
        // NumberFormatException. With stock 5 and count 5 the tap is refused.
        int maxCount = Integer.parseInt(shoppingCarProductBean.getStore());
        if (currentCount >= maxCount) {
            Toast.makeText(getActivity(), "已达到上限", Toast.LENGTH_SHORT).show();
            return;
        }
        currentCount++;
        // The local model is updated first, then the visible counter, then the server; the server
        // reply arrives as a MyEditShoppingCarProductBean event.
        shoppingCarProductBean.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        shoppingAdapter.notifyDataSetChanged();
        //数据更新操作
        apiClient.editShoppingCar(shoppingCarProductBean.getId(), 1, 1);
        updateTotal();
    }

    /**商品减操作**/
    @Override
    public void onSubClicked(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingCarProductBean.ListBean shoppingCarProductBean = (ShoppingCarProductBean.ListBean) shoppingAdapter.getChild(groupPosition, childPosition);
        int currentCount = shoppingCarProductBean.getCount();
        // A count never drops below 1 here; removing a line goes through onDelete.
        if (currentCount == 1){
            return;
        }
        currentCount--;
        shoppingCarProductBean.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        shoppingAdapter.notifyDataSetChanged();
        //数据更新操作
        apiClient.editShoppingCar(shoppingCarProductBean.getId(), 1, 2);
        updateTotal();
    }

    //跳到商品详情界面
    @Override
    public void onProductClicked(String id) {
        Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    @Override
    public void onGroupChecked(int groupPosition, boolean isChecked) {
        ShoppingCarStore shoppingCarStore = stores.get(groupPosition);
        List<ShoppingCarProductBean.ListBean> products = childs.get(shoppingCarStore.getSid()+"");
        //改变条目状态
        for(int i=0;i<products.size();i++){
            // Ticking a store applies the same state to every line of that store.
            products.get(i).setChoosed(isChecked);
        }
            // The footer box follows only the store flags, so it is ticked when every store is
            // ticked.
            if(isAllChecked()){
            allCheckBox.setChecked(true);//全选
        }else{
            allCheckBox.setChecked(false);//反选
        }
        shoppingAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * Returns true when every store flag is set, and also when `stores` is empty.
     */
    private boolean isAllChecked(){
        for(ShoppingCarStore shoppingCarStore : stores){
            if(!shoppingCarStore.isChoosed())
                return false;
        }
        return true;
    }

    @Override
    public void onChildChecked(int groupPosition, int childPosition, boolean isChecked) {
        ShoppingCarStore shoppingCarStore = stores.get(groupPosition);
        List<ShoppingCarProductBean.ListBean> products = childs.get(shoppingCarStore.getSid()+"");
        // The store is marked chosen only when every line matches isChecked. With one of two lines
        // ticked, the store stays unticked, and unticking any line unticks the store.
        boolean flag = true;
        //遍历所有条目的状态
        for(int i=0;i<products.size();i++){
            //只要有一个条目的状态改变
            if(products.get(i).isChoosed() != isChecked){
                flag = false;
                break;
            }
        }
        if(flag){
            shoppingCarStore.setChoosed(isChecked);
        }else{
            shoppingCarStore.setChoosed(false);
        }

        if(isAllChecked()){
            allCheckBox.setChecked(true);//全选
        }else{
            allCheckBox.setChecked(false);//反选
        }
        shoppingAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**删除操作**/
    @Override
    public void onDelete(int groupPosition, int childPosition) {
        // The line is fetched before removal so its id is still available for the server request.
        ShoppingCarProductBean.ListBean shoppingCarProductBean = (ShoppingCarProductBean.ListBean) shoppingAdapter.getChild(groupPosition, childPosition);
       //分组是否为空，为空的话删除分组，不为空删除条目
        if(childs.get(stores.get(groupPosition).getSid()+"").size() == 1){
            stores.remove(groupPosition);
        } else {
            childs.get(stores.get(groupPosition).getSid()+"").remove(childPosition);
        }
        shoppingAdapter.notifyDataSetChanged();

        /*************刷新适配************************/
        //重写赋值
        listView.setAdapter(shoppingAdapter);
        for(int i = 0; i < shoppingAdapter.getGroupCount(); i++){
            listView.expandGroup(i);
        }
        //数据更新操作
        apiClient.editShoppingCar(shoppingCarProductBean.getId(), 0, -1);
        updateTotal();
        Log.e("qqq",childs.toString());
    }

    //编辑购物车
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEditCarList(MyEditShoppingCarProductBean cartBean){
        // On success the message comes from the parsed content; on failure it comes from the event
        // itself.
        if(cartBean.isSuccess()){
            //购物车商品
           MyEditShoppingCarProductBean myEditShoppingCarProductBean= new Gson().fromJson(cartBean.getMy_contentJson().toString(), MyEditShoppingCarProductBean.class);
            Toast.makeText(getActivity(), myEditShoppingCarProductBean.getMsg(),Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(getActivity(),cartBean.getMessage(),Toast.LENGTH_SHORT).show();
        }


    }
}
