/*
 * Shows a paged grid of products narrowed by a keyword, three filter values from
 * ProductFilterPopup and a type from TypePopup. Every request passes the current values of these
 * fields to getClassProductList. First load, refreshData, reset, a new filter or type, and a tap
 * on the empty view all ask for page 1, while loadPage asks for any page and is public for the
 * listeners created in initRefresh. Each reply is merged in onEventProductData: page 1 replaces
 * the products list, later pages append to it, and the whole list is then handed to the adapter
 * again.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.storage.DialogUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.belralio.mall.R;
import com.belralio.mall.View.FooterLoadingLayout;
import com.belralio.mall.View.HeaderLoadingLayout;
import com.belralio.mall.View.ProductFilterPopup;
import com.belralio.mall.View.TypePopup;
import com.belralio.mall.adapter.ProductListAdapter;
import com.belralio.mall.base.BaseFragment;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.ProductListResolve;
import com.belralio.mall.bean.ClassProductListResolve;
import com.belralio.mall.http.MallRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Product list tab with sort and filter popups, a type popup, search and a call shortcut. Pages
 * are requested through MallRequest, and each reply arrives as a ClassProductListResolve event on the
 * main thread.
 */
public class ClassFragment extends BaseFragment implements View.OnClickListener,
		TypePopup.TypeSelectListener, ProductFilterPopup.OnFilterSelectListener {
	private TextView sortNameView, typeNameView, resetView;
	private ProductFilterPopup sortPopup;
	private RelativeLayout anchorLayout;

	private ImageView emptyImage;
	private TextView emptyTextView;
	private RelativeLayout emptyLayout;

	public static final int refreshDelayMs = 1500;
	/**
	 * 每页显示数目
	 */
	protected static final int pageSize = 10;
	private MallRequest api = new MallRequest();

	/**
	 * 是否正在加载
	 */
	public boolean loading = false;
	/**
	 * 是否还有更多数据可以加载
	 */
	public boolean hasMore = true;
	/**
	 * Sent unchanged with every request; it starts null and keeps its value across reset.
	 */
	String keyword = null;
	/**
	 * Display names from ProductFilterPopup, used to build the sort label; sortName1 is also
	 * passed back to the popup's showProduct.
	 */
	String sortName1 = null;
	String sortName2 = null;
	String sortName3 = null;
	/**
	 * Filter values sent to the server, where null means no filter; reset sets all three back to
	 * null.
	 */
	String filterA = null;
	String filterB = null;
	String filterC = null;
	/**
	 * Type sent with each request; it is null after reset or when the 不限 entry is chosen.
	 */
	String typeName = null;
	protected PullToRefreshRecyclerView refreshView;
	protected RecyclerView recyclerView;
	/**
	 * Page number and total from the last reply that went through appendProducts.
	 */
	protected int currentPage;
	protected int totalCount;
	/**
	 * Holds the products of every page loaded so far; on each reply the adapter receives a new
	 * wrapper around this same list.
	 */
	protected ArrayList<ProductListResolve.ListBean> products;
	ProductListAdapter productAdapter;
	GridLayoutManager layoutManager;

	ImageView sortIcon, resetIcon;
	private RelativeLayout searchLayout;
	private TextView customView;


	@android.support.annotation.Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@android.support.annotation.Nullable final ViewGroup container,
			@android.support.annotation.Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's params are not resolved against the
		// container.
		View rootView = inflater.inflate(R.layout.class_product_list, null);
		EventBusManager.getInstance().register(this);
		EventBusManager.getInstance().register(this);
		// Created before initViews, because the first page request is sent there and its reply is
		// appended to this list.
		products = new ArrayList<ProductListResolve.ListBean>();
		initViews(rootView);
		return rootView;
	}

	private void initViews(View view) {
		
		emptyImage = (ImageView) view.findViewById(R.id.iv_list_empty_img);
		emptyTextView = (TextView) view.findViewById(R.id.tv_empty_discription);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
		emptyLayout.setOnClickListener(this);
		emptyImage.setImageResource(R.drawable.no_product);
		emptyTextView.setText("暂无产品");
		refreshView = (PullToRefreshRecyclerView)view.findViewById(R.id.hot_pull_torefresh);
		refreshView.setHeaderLayout(new HeaderLoadingLayout(getActivity()));
		refreshView.setFooterLayout(new FooterLoadingLayout(getActivity()));
		recyclerView = refreshView.getRefreshableView();
		recyclerView.setId(R.id.pull_refreshable_view);

		searchLayout = (RelativeLayout)view.findViewById(R.id.search_layout);
		sortNameView = (TextView)view.findViewById(R.id.sort_name);
		typeNameView = (TextView)view.findViewById(R.id.mytype_name);
		resetView = (TextView)view.findViewById(R.id.reset_tv);
		sortIcon = (ImageView)view.findViewById(R.id.sort_im);
		resetIcon = (ImageView)view.findViewById(R.id.reset_im);
		sortIcon.setOnClickListener(this);
		resetIcon.setOnClickListener(this);
		sortNameView.setOnClickListener(this);
		typeNameView.setOnClickListener(this);
		resetView.setOnClickListener(this);
		anchorLayout = (RelativeLayout)view.findViewById(R.id.relativelayout6);

		searchLayout.setOnClickListener(this);
		customView = (TextView)view.findViewById(R.id.custom_tv);
		customView.setOnClickListener(this);

		initRefresh();
		// Loads page 1 with all filters and the type still null, the same request that reset
		// sends.
		api.getClassProductList(1, pageSize, keyword, filterA, filterB, filterC, typeName);
		productAdapter = new ProductListAdapter(getActivity());
		recyclerView.setAdapter(productAdapter);

		// The grid has 12 spans, and ClassSpanSizeLookup decides how many of them each position
		// takes.
		layoutManager = new GridLayoutManager(getActivity(), 12);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		layoutManager.setSpanSizeLookup(new ClassSpanSizeLookup(this));
		recyclerView.setLayoutManager(layoutManager);
		productAdapter.setItemListener(new ClassProductClickListener(this));
	}
	


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusManager.getInstance().unregister(this);
	}

	@Override
	public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// Reloads page 1 with the current keyword, filters and type, so a refresh keeps the user's
		// selections.
		api.getClassProductList(1, pageSize, keyword, filterA, filterB, filterC, typeName);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventProductData(ClassProductListResolve responseBean) {
		Log.i("xie","----------------"+responseBean.toString());
		
		loading = false;
		// Both views are reset first, so each branch below only has to switch to the empty view
		// when it needs to.
		emptyLayout.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
		if (responseBean.isSuccess()) {
			Gson gson = new Gson();
			ProductListResolve responseObj = gson.fromJson(responseBean.getMy_contentJson().toString(), ProductListResolve.class);
			if(responseObj.getPage() == 1 && responseObj.getTotal() ==0 ){
				refreshView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
			else {
				//分页数据
				appendProducts(responseObj.getList(), responseObj.getPage(), responseObj.getTotal());
				// The wrapper carries the full accumulated list, so the adapter always receives
				// every loaded page, not just the latest one.
				ProductListResolve resolve = new ProductListResolve();
				resolve.setList(products);
				productAdapter.setLiveInfo(resolve);
				productAdapter.notifyDataSetChanged();
			}
		} else {
			// On failure the empty view is shown only when the reply carries no list items;
			// otherwise the current grid stays visible under the toast.
			if(responseBean == null || responseBean.getList() == null || responseBean.getList().size() == 0) {
				refreshView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}

			Toast.makeText(getActivity(), responseBean.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sort_name:
			case R.id.sort_im:
                // The sort popup is built from the type list in SessionManager; while that is
                // null, the tap does nothing.
                if(SessionManager.getType() == null) return;
				sortPopup = new ProductFilterPopup(getActivity());
				sortPopup.setListener(this);
				sortPopup.showProduct(SessionManager.getType(), sortName1);
				sortPopup.showAsDropDown(anchorLayout, 0, 0, Gravity.TOP);
				break;
			case R.id.reset_im:
			case R.id.reset_tv:
				// Reset clears every sort name and filter and the type, restores the default
				// labels and reloads page 1, keeping the keyword.
				sortName1 = null;
				sortName2 = null;
				sortName3 = null;
				filterA = null;

				filterB = null;
				filterC = null;

				typeName = null;
				sortNameView.setText("综合排序");
				typeNameView.setText("配件分类");
				api.getClassProductList(1, pageSize, keyword, filterA, filterB, filterC, typeName);

				break;
			case R.id.mytype_name:
				// A new popup is created on each tap, and its choice comes back through
				// onTypeSelected.
				TypePopup typePopup = new TypePopup(getActivity());
				typePopup.setListener(this);
				typePopup.showAsDropDown(anchorLayout,0,0, Gravity.TOP);
				break;
			case R.id.search_layout:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;

			case R.id.custom_tv:
				// The dialog listener receives this fragment, and the dialog offers only confirm
				// and cancel.
				DialogUtils.createDialogWithButtonRes(getActivity(), new ClassCallDialogListener(this), "确定拨打？",
						R.string.li_btn_ok, R.string.li_btn_cancel);
			    break;

			case R.id.rl_empty:
				// Retries page 1 with the current selections and hides the empty view right away;
				// the reply shows it again if the list is still empty.
				api.getClassProductList(1, pageSize, keyword, filterA, filterB, filterC, typeName);
				emptyLayout.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	protected void initRefresh() {
		// Both the pull-to-refresh listener and the scroll listener are given this fragment.
		refreshView.setOnRefreshListener(new ClassRefreshListener(this));
		recyclerView.setOnScrollListener(new ClassFragmentScrollListener(this));
	}
	
	/**
	 * Requests the given page with the current selections; the reply is merged by
	 * onEventProductData through appendProducts.
	 */
	public void loadPage(int page) {
		api.getClassProductList(page, pageSize, keyword, filterA, filterB, filterC, typeName);
	}
	
	/**
	 * Page 1 replaces the list and any other page appends to it. No duplicates are removed, so a
	 * later page received twice adds its items twice.
	 */
	protected void appendProducts(List<ProductListResolve.ListBean> list, int page, int total) {
		currentPage = page;
		totalCount = total;
		if (currentPage == 1) {
			products.clear();
		}
		products.addAll(list);
	}

	@Override
	public void onFilterSelected(String name1, String name2, String name3, String filter1,String filter2,String filter3) {
		sortName1 = name1;
		sortName2 = name2;
		sortName3 = name3;
		filterA = filter1;
		filterB = filter2;
		filterC = filter3;
		if(sortName1 != null) {
			sortNameView.setText(sortName1);
			if(sortName2 != null) {
				sortNameView.append("," +sortName2);
				if(sortName3 != null) {
					sortNameView.append("," + sortName3);
				}
			}
		}
		else {
			sortNameView.setText("综合排序");
		}


		// Sends the new filters directly, which equal the fields just assigned, and starts again
		// from page 1.
		api.getClassProductList(1, pageSize, keyword, filter1, filter2, filter3, typeName);

	}

	@Override
	public void onTypeSelected(String name) {

		if(!name.equals("不限") ){
			typeName = name;
			typeNameView.setText(typeName);
		}
		else {
			typeName = null;
			typeNameView.setText("配件分类");
		}
		api.getClassProductList(1, pageSize,keyword, filterA, filterB, filterC, typeName);

	}
}
