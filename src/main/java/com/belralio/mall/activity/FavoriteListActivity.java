/*
 * Shows the user's favourite products in a pull-to-refresh grid, loaded page by page through
 * MallRequest. Requests go out from initViews, from a click on the empty view and from loadPage.
 * Every reply arrives as a ProductListResolve event on the main thread. onEventProductData parses
 * the reply, merges it into productList through appendProducts and hands the whole accumulated
 * list to the adapter. The refresh and scroll listeners receive this activity, whose loading,
 * hasMore, currentPage and total fields are public or protected.
 */
package com.belralio.mall.activity;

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
import com.belralio.mall.adapter.ProductListAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.ProductListResolve;
import com.belralio.mall.http.MallRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteListActivity extends BaseFragmentActivity implements View.OnClickListener {

    ProductListAdapter adapter;

    protected static final int PAGE_SIZE = 10;
    /**
     * Cleared whenever a reply arrives, whether it succeeded or failed.
     */
    public boolean loading = false;
    public boolean hasMore = true;

    protected int currentPage;
    protected int total;
    public static final int REFRESH_DELAY_MS = 1500;

    /**
     * Items accumulated across all loaded pages; a page-1 reply replaces the list and later pages
     * append to it.
     */
    protected ArrayList<ProductListResolve.ListBean> productList;
    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerView recyclerView;

    private MallRequest requester;
    GridLayoutManager layoutManager;

    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        emptyImage = (ImageView) findViewById(R.id.iv_list_empty_img);
        emptyText = (TextView) findViewById(R.id.tv_empty_discription);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        // Tapping the empty view retries from page 1.
        emptyLayout.setOnClickListener(this);
        emptyImage.setImageResource(R.drawable.no_collection);
        emptyText.setText("暂无收藏");
        setStyledTitle("我的收藏", true);

        EventBusManager.getInstance().register(this);
        requester = new MallRequest();
        productList = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.hot_pull_torefresh);
        refreshView.setHeaderLayout(new HeaderLoadingLayout(this));
        refreshView.setFooterLayout(new FooterLoadingLayout(this));

        recyclerView = refreshView.getRefreshableView();
        recyclerView.setId(R.id.pull_refreshable_view);

        setListeners();
        requester.getFavoriteList(1, PAGE_SIZE);

        adapter = new ProductListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The grid uses 12 spans so the span lookup can size items as fractions of a row.
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new FavoriteSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        adapter.setItemListener(new FavoriteItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProductData(ProductListResolve data) {
        Log.i("xie", "----------------"+data.toString());
        loading = false;
        // The list is shown and the empty view hidden first, so an earlier empty state is undone
        // unless this reply is empty again.
        emptyLayout.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
        if (data.isSuccess()) {
            Gson gson = new Gson();
            ProductListResolve productListResolve = gson.fromJson(
                    data.getMy_contentJson().toString(), ProductListResolve.class);

            // An empty first page (page 1, total 0) switches to the empty view and leaves the
            // adapter untouched.
            if(productListResolve.getPage() == 1 && productListResolve.getTotal() == 0) {
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }

            appendProducts(productListResolve.getList(), productListResolve.getPage(),
                    productListResolve.getTotal());

            // Each time, a new wrapper holding the full accumulated list goes to the adapter, so
            // the adapter sees every loaded page and not just this reply.
            ProductListResolve resolve = new ProductListResolve();
            resolve.setList(productList);
            adapter.setLiveInfo(resolve);
            adapter.notifyDataSetChanged();
        } else {
            // On failure the empty view appears only when the failed reply carries no items; the
            // message is toasted either way.
            if(data == null ||  data.getList() == null || data.getList().size() == 0) {
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_empty:
                requester.getFavoriteList(1, PAGE_SIZE);
                // The empty view is hidden right away; the reply then decides which view is shown.
                emptyLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    protected void setListeners() {
        refreshView.setOnRefreshListener(new FavoriteRefreshListener(this));

        recyclerView.setOnScrollListener(new FavoriteLoadMoreListener(this));
    }

    /**
     * Always requests PAGE_SIZE items; the reply comes back through onEventProductData.
     */
    public void loadPage(int page) {
        requester.getFavoriteList(page, PAGE_SIZE);
    }

    protected void appendProducts(List<ProductListResolve.ListBean> products, int page, int total) {
        this.currentPage = page;
        this.total = total;

        // Page 1 clears the list first, so a refresh replaces it. For example, with 20 items
        // loaded, a page-1 reply of 10 leaves 10 items, while a page-3 reply of 10 leaves 30.
        if (page == 1)
            productList.clear();
        productList.addAll(products);
    }
}
