/*
 * Builds the mall home screen as one four-column grid list and fills it through a chain of
 * event-bus replies. Creating the view registers for events, builds the fixed line entries and
 * titles, then requests home data. A successful home reply stores that data and requests the
 * seller index. The seller-info reply builds the banner list and category grid, then requests the
 * first product page. The product-list reply finally assembles the item list and hands it to the
 * adapter. Each later handler reads state an earlier one set, so the replies are expected in that
 * order. Taps on grid, line, recommend and banner entries open product, login or account screens.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.adapter.HomeAdapters;
import com.belralio.mall.base.BaseFragment;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.HomeData;
import com.belralio.mall.bean.HomeProductListResolve;
import com.belralio.mall.bean.SellProductInfoBean;
import com.belralio.mall.http.MallRequest;
import com.belralio.mall.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeAdapters.ItemCallback<Object>, BannerView.OnBannerClickListener {
    private View searchView;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    HomeAdapters.HomeAdapter adapter;
    private List<Object> items;
    private HomeData.BannerBeanData bannerData;
    private List<HomeData.FixGridBean> gridItems;
    private List<HomeData.FixLineBean> lineItems;
    private HomeData.TitleBean titleBean;
    private HomeData.MoreTitleBean moreTitleBean;
    /**
     * Picked by grid position modulo this array's eight entries, so category index 9 gets 9 % 8 =
     * 1, the second icon.
     */
    private int[] iconResIds = new int[]{R.drawable.fix_icon_0, R.drawable.fix_icon_1,R.drawable.fix_icon_2, R.drawable.fix_icon_3, R.drawable.fix_icon_4, R.drawable.fix_icon_5,R.drawable.tanpuji,R.drawable.fix_icon_7};
    /**
     * Created once and added as a single row to every item list built below; nothing in this class
     * fills it.
     */
    HomeData.ZhanBaoBean zhanBaoData = new HomeData.ZhanBaoBean();
    /**
     * Set only by a successful home-data reply. The seller-info and product-list handlers read its
     * banner and recommend lists, so they need it set first.
     */
    HomeData homeData;
    protected MallRequest apiClient;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, null);
        // Unregistered in onDestroy, so the @Subscribe handlers receive replies between view
        // creation and destruction.
        EventBusManager.getInstance().register(this);
        apiClient = new MallRequest();
        initViews(view);
        loadData();
        return view;
    }
    private void initViews(View view) {
        searchView = view.findViewById(R.id.search_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // This same list object is given to the adapter, later cleared and refilled by the
        // product-list handler, and then passed again through setData.
        items = new ArrayList<>();
        adapter = new HomeAdapters.HomeAdapter(getContext(), items, this, this);
        // Four spans per row; how many spans each item takes is decided by HomeSpanSizeLookup.
        layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        adapter.setItemListener(new HomeProductClickListener(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HomeItemDecoration(this));
        recyclerView.setAdapter(adapter);
        searchView.setOnClickListener(this);
    }

    /**
     * Builds the sections that don't come from the server, then starts the reply chain with the
     * home-data request. moreList is created here but not filled.
     */
    private void loadData() {
        bannerData = new HomeData.BannerBeanData();
        gridItems = new ArrayList<>();
        lineItems = new ArrayList<>();
        moreList = new ArrayList<>();

        // The last argument is the type that accept() branches on: 1 opens the buy product list,
        // and any other value goes to the selling flow.
        lineItems.add(new HomeData.FixLineBean("我要买件","保质保量包满意",R.drawable.buy_icon,1));
        lineItems.add(new HomeData.FixLineBean("我要卖件","零售批发更专业",R.drawable.sell_icon,2));


        titleBean = new HomeData.TitleBean("众售推荐");
        moreTitleBean = new HomeData.MoreTitleBean("更多产品推荐");


        apiClient.getHomeData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqSellProductInfo(SellProductInfoBean bean) {
        // On success, parses the JSON body and stores the result in SessionManager, which accept()
        // needs for line entries. It then prepares the banner and category grid and asks for the
        // first product page. On failure it only shows the server message.
        if (bean.isSuccess()) {
            Gson gson =new Gson();
            SellProductInfoBean sellProductInfoBean = gson.fromJson(bean.getMy_contentJson().toString(),SellProductInfoBean.class);
            SessionManager.setType(sellProductInfoBean);


            // Put the local placeholder banner first, unless it is already there
            HomeData.BannerBean defaultBanner = new HomeData.BannerBean();
            // The jump value "-1" marks this placeholder, and onBannerClick ignores that value.
            defaultBanner.setImgurl("res://com.belralio.mall/" + R.drawable.home_banner_default);
            defaultBanner.setJump("-1");
            // Checking the first entry keeps refreshes from stacking placeholders: [A,B] becomes
            // [placeholder,A,B], and a second pass sees "-1" at index 0 and adds nothing.
            if(homeData.mHomeData.getBanner().size()==0){
                homeData.mHomeData.getBanner().add(0,defaultBanner);

            }else{
                if(!homeData.mHomeData.getBanner().get(0).getJump().equals("-1")){
                    homeData.mHomeData.getBanner().add(0,defaultBanner);
                }
            }
            bannerData.setBeanList(homeData.mHomeData.getBanner());

            // Cleared first so a refresh replaces the categories instead of appending to them.
            gridItems.clear();
            for (int i = 0; i < sellProductInfoBean.getGclist2().size(); i++) {
                SellProductInfoBean.Gclist2Bean gclist2Bean =sellProductInfoBean.getGclist2().get(i);
                HomeData.FixGridBean fixGridBean = new HomeData.FixGridBean();
                fixGridBean.setCn(gclist2Bean.getCn());
                fixGridBean.setId(gclist2Bean.getId());
                // Only eight icons exist; a ninth category and on reuse them in turn.
                fixGridBean.setIconResource(iconResIds[i % iconResIds.length]);

                gridItems.add(fixGridBean);
            }
            // Asks for page 1 with 30 items and passes null for the other five arguments.
            apiClient.getSellerProductList(1,30,null,null,null,null,null);
        }else {
            Toast.makeText(getActivity(),bean.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    List<HomeData.MoreBeanData> moreList;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProductData(HomeProductListResolve bean) {
        Log.i("xie","----------------"+bean.toString());
        // Rebuilds the whole item list in a fixed order: banner, category grid, line entries,
        // zhanBao row, title, then recommended items. The more-products title and the fetched
        // products are appended only when the reply succeeds and is not an empty first page (page
        // 1, total 0). On failure the base sections still show.
        if (bean.isSuccess()) {
            Gson gson = new Gson();
            HomeProductListResolve productListResolve = gson.fromJson(bean.getMy_contentJson().toString(),HomeProductListResolve.class);
            if(productListResolve.getPage()==1 && productListResolve.getTotal()==0 ){
                items.clear();
                items.add(bannerData);
                items.addAll(gridItems);
                items.addAll(lineItems);
                items.add(zhanBaoData);
                items.add(titleBean);
                items.addAll(homeData.mHomeData.getRecommend());
                Log.i("guo", "集合中的数据是:" + items);
                adapter.setData(items);
            }else{

                items.clear();
                items.add(bannerData);
                items.addAll(gridItems);
                items.addAll(lineItems);
                items.add(zhanBaoData);
                items.add(titleBean);
                items.addAll(homeData.mHomeData.getRecommend());

                items.add(moreTitleBean);
                items.addAll(productListResolve.getList());
                Log.i("guo", "集合中的数据是:" + items);
                adapter.setData(items);
            }
        }else {
            items.clear();
            items.add(bannerData);
            items.addAll(gridItems);
            items.addAll(lineItems);
            items.add(zhanBaoData);
            items.add(titleBean);
            items.addAll(homeData.mHomeData.getRecommend());
            Log.i("guo", "集合中的数据是:" + items);
            adapter.setData(items);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // A refresh restarts the chain at the seller-index request and does not refetch home data,
        // so it reuses the homeData already stored.
        if (apiClient != null) {
            apiClient.getSellerIndex();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_view:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReqHomeData(HomeData bean) {
        // On success, shows the list and keeps the reply for the later handlers. On failure, hides
        // the list and shows the server message.
        if (bean.isSuccess()) {
            apiClient.getSellerIndex();
            recyclerView.setVisibility(View.VISIBLE);
            homeData = bean;
        } else {
            Toast.makeText(getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void accept(Object o) {
        // Routes adapter item taps by item type. Grid entries open the product list with the
        // category name, id and from_type 1. The buy line entry opens it with from_type 2. The
        // sell line entry requires login and then opens account info when the stored sell_status
        // is "2", else the authentication screen. Line entries do nothing until a seller-info
        // reply has stored its data.
        if (o instanceof HomeData.FixGridBean) {
            HomeData.FixGridBean gridBean = (HomeData.FixGridBean) o;
            Intent intent = new Intent(getActivity(), ProductListActivity.class);
            intent.putExtra("class1", gridBean.getCn());
            intent.putExtra("id1",gridBean.getId());
            intent.putExtra("from_type",1);
            startActivity(intent);
        } else if (o instanceof HomeData.FixLineBean) {
            if(SessionManager.getType() == null){
                return;
            }

            if (((HomeData.FixLineBean) o).getType() == 1) {
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                intent.putExtra("from_type",2);
                startActivity(intent);
            } else {


                if(!SessionManager.isLoggedIn()){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                    if(SessionManager.getType().getSell_status().equals("2")){
                        Intent intent = new Intent(getActivity(), AccInfoActivity.class);
                        startActivity(intent);
                    }else {

                        Intent intent = new Intent(getActivity(), MyAuthActivity.class);
                        startActivity(intent);
                    }
            }
        }else if (o instanceof HomeData.RecommendBean) {

            HomeData.RecommendBean bean =(HomeData.RecommendBean) o;
            Intent intent =new Intent(getActivity(),ProductInfoActivity.class);
            // The recommend entry's link target is passed as the product id.
            intent.putExtra("id",bean.getLinkaim());
            startActivity(intent);
        }
    }

    @Override
    public void onBannerClick(String value) {
        // Any banner value other than the placeholder's "-1" is passed on as a product id.
        if(value.equals("-1")){
            return;
        }
        Intent intent =new Intent(getActivity(),ProductInfoActivity.class);
        intent.putExtra("id",value);
        startActivity(intent);
    }
}
