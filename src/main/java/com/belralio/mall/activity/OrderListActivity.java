/*
 * Lists orders page by page for either the seller or the buyer side, chosen by the isSeller extra,
 * filtered by the status code in "type". Every load sends "seller" or "buyer" with that code to
 * MallRequest.loadOrderList. OrderListBean replies arrive on the main thread and are merged into
 * listItems by updateList. buildProductList then flattens them into one row per product for
 * OrderProductAdapter. A successful confirm reply reloads page 1, a result for requestFinish
 * closes the screen, and the left button opens MainActivity.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.belralio.mall.R;
import com.belralio.mall.View.FooterLoadingLayout;
import com.belralio.mall.View.HeaderLoadingLayout;
import com.belralio.mall.adapter.OrderProductAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.ConfigmBean;
import com.belralio.mall.bean.EditBean;
import com.belralio.mall.bean.OrderListBean;
import com.belralio.mall.bean.OrderProductListBean;
import com.belralio.mall.bean.RemindBean;
import com.belralio.mall.http.MallRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends BaseFragmentActivity implements View.OnClickListener {

    public boolean loading = false;
    public boolean autoLoad = true;
    /**
     * Request code; any activity result carrying it finishes this screen, whatever the result
     * code.
     */
    public static final int requestFinish = 1011;
    /**
     * Page size used by every order-list request in this class.
     */
    protected static final int pageSize = 10;
    public static final int refreshDelay = 1500;

    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerView recyclerView;

    protected int page;
    protected int total;
    /**
     * Orders from every page received so far; productList is rebuilt from this after each reply.
     */
    protected ArrayList<OrderListBean.ListBean> listItems;
    MallRequest api;
    OrderProductAdapter adapter;
    GridLayoutManager layoutManager;
    int type;
    /**
     * Output of buildProductList; the same instance is cleared and refilled on each call and then
     * given to the adapter.
     */
    List<OrderListBean.ListBean.ProductListBean> productList = new ArrayList<OrderListBean.ListBean.ProductListBean>();
    private ImageView emptyImage;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    /**
     * Read from the intent only to be forwarded as orderType by onLeftBtnClick.
     */
    private boolean orderType;
    /**
     * Chooses the "seller" or "buyer" role string for every request as well as the set of titles.
     */
    boolean isSeller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        emptyImage = (ImageView) findViewById(R.id.iv_list_empty_img);
        emptyText = (TextView) findViewById(R.id.tv_empty_discription);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        orderType = getIntent().getBooleanExtra("orderType",false);
        type = getIntent().getIntExtra("type",0);
        isSeller = getIntent().getBooleanExtra("isSeller",false);
        // Types 2, 3, 4 and 612346 get a title. Seller type 3 reads as shipped, while buyer type 3
        // reads as awaiting receipt. Any other type keeps the layout's default title and empty
        // text.
        if(isSeller){
            if(type== 2){
                setStyledTitle("待发货", true);
                emptyImage.setImageResource(R.drawable.no_order);
                emptyText.setText("暂无订单");
            }
            if(type== 3){
                setStyledTitle("已发货", true);
                emptyImage.setImageResource(R.drawable.no_order);
                emptyText.setText("暂无订单");
            }
            if(type== 4){
                setStyledTitle("已完成", true);
                emptyImage.setImageResource(R.drawable.no_order);
                emptyText.setText("暂无订单");
            }
            // refund list
            if(type== 612346){
                setStyledTitle("退款列表", true);
                emptyImage.setImageResource(R.drawable.no_order);
                emptyText.setText("暂无订单");
            }
        }else{
            if(type== 2){
                setStyledTitle("待发货", true);
                emptyImage.setImageResource(R.drawable.no_order);
                emptyText.setText("暂无订单");
            }
            if(type== 3){
                setStyledTitle("待收货", true);
                emptyImage.setImageResource(R.drawable.no_order);
                emptyText.setText("暂无订单");
            }
            if(type== 4){
                setStyledTitle("已完成", true);
                emptyImage.setImageResource(R.drawable.no_order);
                emptyText.setText("暂无订单");
            }
            // Same code as the seller's refund list, titled refund and after-sales for buyers.
            if(type== 612346){
                setStyledTitle("退款/售后", true);
                emptyImage.setImageResource(R.drawable.no_order);
                emptyText.setText("暂无订单");
            }
        }

        EventBusManager.getInstance().register(this);
        api = new MallRequest();
        listItems = new ArrayList<OrderListBean.ListBean>();

        initRecycler();

    }

    private void initRecycler() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.hot_pull_torefresh);
        refreshView.setHeaderLayout(new HeaderLoadingLayout(this));
        refreshView.setFooterLayout(new FooterLoadingLayout(this));
        recyclerView = (RecyclerView) refreshView.getRefreshableView();
        recyclerView.setId(R.id.pull_refreshable_view);
        setListeners();
        // The adapter also gets type and isSeller. The grid below has 12 spans, so a span lookup
        // returning 12 fills a row and 6 puts two items per row.
        adapter = new OrderProductAdapter(this,type,isSeller);
        recyclerView.setAdapter(adapter);
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new OrderListSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setItemListener(new OrderListItemListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestFinish) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches page 1 on every return to the foreground, which replaces listItems through
        // updateList.
        if(isSeller){
            api.loadOrderList(1,pageSize,"seller",type);
        }else {
            api.loadOrderList(1,pageSize,"buyer",type);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEdit(EditBean bean) {
        // Shows a toast only; the list is not changed.
        if (bean.isSuccess()) {
            showToast("修改成功");
        } else {
            showToast("修改失败");
        }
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
        // After a successful confirm, page 1 is requested again so the list reflects the new order
        // state; on failure the server message is toasted and the list stays.
        if (bean.isSuccess()) {
            showToast("操作成功");
            if(isSeller) {
                api.loadOrderList(1, pageSize, "seller", type);
            }else{
                api.loadOrderList(1, pageSize, "buyer", type);
            }
        } else {
            showToast(bean.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProductData(OrderListBean response) {
        Log.i("xie", "----------------" + response.toString());
        // Any reply ends the in-flight load and first restores the list view; the branches below
        // may hide it again.
        loading = false;
        emptyLayout.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
        if(response.isSuccess()) {
            OrderListBean bean = new Gson().fromJson(response.getMy_contentJson().toString(), OrderListBean.class);
            // The empty state appears only when page 1 reports a total of 0; listItems and the
            // adapter keep their previous contents.
            if (bean.getPage() == 1 && bean.getTotal() == 0) {
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }

            // Merges the page, then flattens all accumulated orders into product rows and gives
            // them to the adapter wrapped in a new OrderProductListBean.
            updateList(bean.getList(),bean.getPage(),bean.getTotal());
            OrderProductListBean newBean = new OrderProductListBean();
            newBean.setList(buildProductList());
            adapter.setLiveInfo(newBean);
            adapter.notifyDataSetChanged();
        }else{
            // On failure the empty view is shown only when the reply carries no orders; the server
            // message is toasted either way.
            if (response == null || response.getList() == null || response.getList().size() == 0) {
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this,response.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }

    // Flattens the orders into one product list, copying order data onto each product
    public List<OrderListBean.ListBean.ProductListBean> buildProductList(){
        // Each call starts from an empty productList and walks every order in listItems, so the
        // output covers all pages loaded so far.
        productList.clear();
        for(int i=0;i<listItems.size();i++){
            OrderListBean.ListBean order = listItems.get(i);
            for(int j=0;j<order.getProduct_list().size();j++){
                OrderListBean.ListBean.ProductListBean product = order.getProduct_list().get(j);
                // The first product of an order gets the head flag and the last gets the foot
                // flag. With products A, B, C, only A is head and only C is foot, and a
                // one-product order gets both. Flags are set on the objects held in listItems and
                // never cleared here.
                if(j==0)
                    product.setShowHead(true);
                if(j==order.getProduct_list().size()-1)
                    product.setShowFoot(true);
                // Every product of one order receives the same six order values, so the rows of
                // one order agree.
                product.setTotal_count(order.getTotal_count());
                product.setMaster_order_sn(order.getMaster_order_sn());
                product.setOrder_paid_price(order.getOrder_paid_price());
                product.setOrder_status(order.getOrder_status());
                product.setOrder_status_name(order.getOrder_status_name());
                product.setCreate_time(order.getCreate_time());
                productList.add(product);
            }
        }
        return productList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty view retries page 1 for the current role and type and hides the
            // empty view until the reply arrives.
            case R.id.rl_empty:
                if(isSeller) {
                    api.loadOrderList(1, pageSize, "seller", type);
                }else{
                    api.loadOrderList(1, pageSize, "buyer", type);
                }
                emptyLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both listeners receive this activity; this runs inside initRecycler before the adapter is
     * attached.
     */
    protected void setListeners() {
        refreshView.setOnRefreshListener(new OrderListRefreshListener(this));
        OrderListScrollListener scrollListener = new OrderListScrollListener(this);
        recyclerView.setOnScrollListener(scrollListener);
    }


    /**
     * Requests one page for the current role and type; the reply reaches onEventProductData.
     */
    public void loadPage(int loadPage) {
        if(isSeller) {
            api.loadOrderList(loadPage, pageSize, "seller", type);
        }else{
            api.loadOrderList(loadPage, pageSize, "buyer", type);
        }
    }

    /**
     * Page 1 replaces listItems and later pages append; for example, a total of 25 gives 10 orders
     * after page 1 and 20 after page 2.
     */
    protected void updateList(List<OrderListBean.ListBean> newItems ,int page, int total) {
        this.page = page;
        this.total = total;
        if (page==1) {
            listItems.clear();
        }
        listItems.addAll(newItems);
    }
    @Override
    public void onLeftBtnClick(View v) {
        // Opens MainActivity with orderTpye always true, and with orderType true only when this
        // screen was started with it; the base left-button handling runs afterwards.
        Intent i = new Intent(this,MainActivity.class);
        i.putExtra("orderTpye",true);
        if(orderType)
            i.putExtra("orderType",true);
        startActivity(i);
        super.onLeftBtnClick(v);
    }
}
