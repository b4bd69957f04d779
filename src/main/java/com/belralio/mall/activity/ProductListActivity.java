/*
 * Shows a paged, pull-to-refresh grid of products. The list can be narrowed by search keywords, a
 * three-level filter (category, sub-category, series) and an accessory type. Filter state is kept
 * in fields. Every change, whether from the filter popup, the type popup, reset or the empty-view
 * retry, requests page 1 again through MallRequest.getProductList with all current fields. Replies
 * arrive on the main thread as ProductListResolve events. onEventProductData merges them into
 * productList through addProducts and hands the whole list to the adapter. Paging is driven by the
 * listener objects installed in setupRefresh, and loadPage requests any page with the current
 * filters.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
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
import com.belralio.mall.View.ProductFilterPopup;
import com.belralio.mall.View.TypePopup;
import com.belralio.mall.adapter.ProductListAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.ProductListResolve;
import com.belralio.mall.http.MallRequest;

import app.storage.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//分类浏览--搜索列表
//筛选
public class ProductListActivity extends BaseFragmentActivity implements View.OnClickListener, TypePopup.TypeSelectListener, ProductFilterPopup.OnFilterSelectListener {
    //搜索处理
    private RelativeLayout searchLayout;
    TextView searchText;

    public static final int REFRESH_DELAY_MS = 1500;
    @Override
    protected boolean usesTitleBar() {
        return false;
    }

    /**
     * Public flag; onEventProductData clears it on every reply, whether it succeeded or failed.
     */
    public boolean isLoading = false;
    public boolean canLoadMore = true;
    /**
     * Number of items requested per page in every getProductList call.
     */
    protected static final int PAGE_SIZE = 10;
    private TextView customCallView;
    private TextView sortNameView;
    //配件分类
    private TextView typeNameView;
    private TextView resetView;
    ImageView sortIcon;
    ImageView resetIcon;
    private RelativeLayout emptyLayout;

    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerView recyclerView;
    ProductListAdapter productAdapter;
    GridLayoutManager layoutManager;
    ProductFilterPopup filterPopup;
    RelativeLayout filterAnchor;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Page number and total count of the most recent successful reply, both recorded by
     * addProducts.
     */
    protected int currentPage;
    protected int totalCount;
    /**
     * Holds every page loaded so far, in order. The adapter is always given this whole list, never
     * a single page.
     */
    protected ArrayList<ProductListResolve.ListBean> productList;
    /**
     * Ids of the three filter levels, sent with every request; null means no filter at that level.
     */
    String categoryId;
    String subCategoryId;
    String seriesId;
    /**
     * Read from the "from_type" extra, defaulting to 2. A value of 1 opens the filter popup as
     * soon as the screen starts.
     */
    int fromType;

    private MallRequest request;
     /**
      * Non-null when the screen was opened with search keywords. It is sent with every request and
      * changes what a tap on the search bar does.
      */
     String keywords = null;
     String className1=null;
     String className2=null;
     String className3=null;
     String typeName=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        emptyImage = (ImageView) findViewById(R.id.iv_list_empty_img);
        emptyText = (TextView) findViewById(R.id.tv_empty_discription);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        emptyLayout.setOnClickListener(this);
        emptyImage.setImageResource(R.drawable.no_product);
        emptyText.setText("暂无产品");
        // The extras are read before initViews because that method uses keywords and className1
        // and sends the first request.
        className1 = getIntent().getStringExtra("class1");
        categoryId = getIntent().getStringExtra("id1");
        fromType = getIntent().getIntExtra("from_type", 2);
        keywords = getIntent().getStringExtra("keywords");
        // Registering before initViews sends the first request puts the subscriber in place for
        // its reply.
        EventBusManager.getInstance().register(this);
        request = new MallRequest();
        productList = new ArrayList<>();
        initViews();
        // The filter popup is created only when SessionManager has a type. The sort handlers in
        // onClick check the same condition before using it.
        if (SessionManager.getType() != null) {
            //属性
            filterPopup = new ProductFilterPopup(this);
            filterPopup.setListener(this);
            filterPopup.showProduct(SessionManager.getType(),className1);
            if (fromType == 1) {
                // Posting to the anchor defers the popup until the view is attached and laid out.
                // Showing a PopupWindow before the activity window exists would fail.
                filterAnchor.post(new Runnable() {
                    @Override
                    public void run() {
                        filterPopup.showAsDropDown(filterAnchor, 0, 0, Gravity.TOP);
                    }
                });
            }
        }
    }
    private void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.hot_pull_torefresh);
        refreshView.setHeaderLayout(new HeaderLoadingLayout(this));
        refreshView.setFooterLayout(new FooterLoadingLayout(this));
        recyclerView = (RecyclerView) refreshView.getRefreshableView();
        recyclerView.setId(R.id.pull_refreshable_view);
        //搜索处理
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);

        sortNameView = (TextView) findViewById(R.id.sort_name);
        resetView = (TextView) findViewById(R.id.reset_tv);

        searchText = (TextView) findViewById(R.id.text_edit);
        sortIcon = (ImageView) findViewById(R.id.sort_im);
        resetIcon = (ImageView) findViewById(R.id.reset_im);
        typeNameView = (TextView) findViewById(R.id.mytype_name);
        sortIcon.setOnClickListener(this);
        resetIcon.setOnClickListener(this);
        if (keywords != null){
            searchText.setText(keywords);
        }
        sortNameView.setOnClickListener(this);
        typeNameView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        filterAnchor = (RelativeLayout) findViewById(R.id.relativelayout6);
        // Shows the class1 passed in the Intent as the initial sort label.
        if (className1 != null) sortNameView.setText(className1);
        searchLayout.setOnClickListener(this);
        customCallView = (TextView)findViewById(R.id.custom_tv);
        customCallView.setOnClickListener(this);
        setupRefresh();
        productAdapter = new ProductListAdapter(this);
        recyclerView.setAdapter(productAdapter);
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new ProductListSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        productAdapter.setItemListener(new ProductListItemListener(this));
        // Requests the first page with only keywords and categoryId from the Intent; the other ids
        // and typeName are still null here.
        request.getProductList(1,PAGE_SIZE,keywords,categoryId, subCategoryId, seriesId,typeName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProductData(ProductListResolve resolve) {
        Log.i("ProductList", "----------------" + resolve.toString());
        isLoading = false;
        emptyLayout.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
        if (resolve.isSuccess()) {
            final ProductListResolve result = new Gson().fromJson(resolve.getMy_contentJson().toString(), ProductListResolve.class);
            // Only an empty first page shows the empty view, for example page 1 with total 0. A
            // later page with no items just adds nothing.
            if (result.getPage() == 1 && result.getTotal() == 0) {
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            addProducts(result.getList(), result.getPage(), result.getTotal());
            ProductListResolve parse = new ProductListResolve();
            parse.setList(productList);
            productAdapter.setLiveInfo(parse);
            productAdapter.notifyDataSetChanged();
        } else {
            // On failure, the empty view appears only if the event itself carries no list items.
            // The server message is shown as a toast either way.
            if (resolve == null || resolve.getList() == null || resolve.getList().size() == 0) {
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, resolve.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout://搜索页面
                // Without keywords, the search bar opens SearchActivity. When keywords were passed
                // in, it closes this screen.
                if(keywords==null) {
                    Intent i = new Intent(this, SearchActivity.class);
                    startActivity(i);
                }else{
                    //关闭
                    finish();
                }
                break;
            case R.id.custom_tv:
                //确认后拨打电话
                DialogUtils.createDialogWithButtonRes(this, new ProductListCallDialogListener(this), "确定拨打？", R.string.li_btn_ok, R.string.li_btn_cancel);
                break;
            case R.id.sort_name:
            case R.id.sort_im:
                // filterPopup exists only when a type was present in onCreate; without one,
                // sorting does nothing.
                if (SessionManager.getType() == null) {
                    return;
                }
                // Refreshes the popup's contents with the current class1 before showing it below
                // the anchor.
                filterPopup.showProduct(SessionManager.getType(),className1);
                filterPopup.showAsDropDown(filterAnchor, 0, 0, Gravity.TOP);
                break;
            case R.id.reset_tv:
            case R.id.reset_im:
                // Reset clears the three filter levels and the type, restores both default labels
                // and reloads page 1. The search keywords are kept.
                if (fromType == 1) {
                    className1 = null;
                    className2 = null;
                    className3 = null;
                    categoryId = null;
                    subCategoryId = null;
                    seriesId = null;
                    typeName = null;
                    sortNameView.setText("综合排序");
                    typeNameView.setText("配件分类");
                    request.getProductList(1, PAGE_SIZE, keywords, categoryId, subCategoryId, seriesId, typeName);
                    return;
                }
                className1 = null;
                className2 = null;
                className3 = null;
                categoryId = null;
                subCategoryId = null;
                seriesId = null;
                typeName = null;
                typeNameView.setText("配件分类");
                sortNameView.setText("综合排序");
                request.getProductList(1, PAGE_SIZE, keywords, categoryId, subCategoryId, seriesId,typeName);
                break;
            case R.id.mytype_name:
                // A new TypePopup is created on every tap, and its choice arrives in
                // onTypeSelected.
                TypePopup popup = new TypePopup(this);
                popup.setListener(this);
                popup.showAsDropDown(filterAnchor, 0, 0, Gravity.TOP);
                break;
            case R.id.rl_empty:
                // A tap on the empty view retries page 1 with the current filters and hides the
                // empty view.
                request.getProductList(1,PAGE_SIZE,keywords,categoryId, subCategoryId, seriesId,typeName);
                emptyLayout.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public void onFilterSelected(String name1,String name2,String name3,String id1,String id2,String id3) {
        className1=name1;
        className2=name2;
        className3=name3;
        categoryId = id1;
        subCategoryId = id2;
        seriesId = id3;
        if (className1 != null) {
            sortNameView.setText(className1);
            if (className2 != null) {
                sortNameView.append("," + className2);
                if (className3 != null) {
                    sortNameView.append("," + className3);
                }
            }
        }else{
            sortNameView.setText("综合排序");
        }
        request.getProductList(1, PAGE_SIZE, keywords, categoryId, subCategoryId, seriesId,typeName);
    }

    /**
     * Installs the pull-to-refresh listener and the scroll listener, each given this activity.
     */
    protected void setupRefresh() {
        refreshView.setOnRefreshListener(new ProductListRefreshListener(this));
        ProductListScrollListener scrollListener = new ProductListScrollListener(this);
        recyclerView.setOnScrollListener(scrollListener);
    }

    /**
     * Requests the given page with every current filter and the keywords.
     */
    public void loadPage(int page) {
        request.getProductList(page, PAGE_SIZE, keywords, categoryId, subCategoryId, seriesId,typeName);
    }

    /**
     * A page-1 reply replaces the list, so a refresh or a filter change starts over. Any other
     * page is appended; for example, pages 1 and 2 with 10 items each give 20 items.
     */
    protected void addProducts(List<ProductListResolve.ListBean> newProducts, int page, int totalCount) {
        this.currentPage = page;
        this.totalCount = totalCount;
        if (page == 1) {
            productList.clear();
        }
        productList.addAll(newProducts);
    }

    @Override
    public void onTypeSelected(String string) {
        if (!string.equals("不限")) {
            typeName = string;
            typeNameView.setText(typeName);
        }else{
            typeName=null;
            typeNameView.setText("配件分类");
        }
        request.getProductList(1, PAGE_SIZE, keywords, categoryId, subCategoryId, seriesId,typeName);

    }

}
