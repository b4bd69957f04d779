/*
 * Lists the user's uploaded parts, filtered by the status code in the intent extra "type", with
 * pull-to-refresh and paging. onCreate sets the title, empty-state image and text for codes 1 to
 * 4. It then registers on the event bus and builds the grid. onResume asks MallRequest for page 1:
 * code 4 uses the sold-list call, and every other code goes to the publish-list call. Replies
 * arrive as PublishResolve events on the main thread, are merged into listItems by updateList and
 * handed to the adapter; edit and refresh replies arrive as their own event types.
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
import com.belralio.mall.View.EditStoreDialog;
import com.belralio.mall.View.FooterLoadingLayout;
import com.belralio.mall.View.HeaderLoadingLayout;
import com.belralio.mall.adapter.PublishListAdapter;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.EditBean;
import com.belralio.mall.bean.RefreshProductBean;
import com.belralio.mall.bean.PublishResolve;
import com.belralio.mall.http.MallRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPublishListActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Set back to false whenever any page reply arrives in onEventProductData.
     */
    public boolean loading = false;
    public boolean autoLoad = true;
    /**
     * Items requested per page; every load made in this class asks for 10.
     */
    protected static final int pageSize = 10;
    public static final int refreshDelay = 1500;

    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerView recyclerView;

    /**
     * Page number and total count as last reported by the server, stored only by updateList.
     */
    protected int page;
    protected int total;
    /**
     * Items from every page received so far, in arrival order; the adapter is fed from this list
     * after each reply.
     */
    protected ArrayList<PublishResolve.ListBean> listItems;
    /**
     * editDialog, editIndex, editStore and editPrice describe the pending edit and are read by
     * onEventEdit when its reply arrives, so the dialog must be assigned and editIndex must be a
     * valid position in listItems before then.
     */
    EditStoreDialog editDialog;
    int editIndex;
    String editStore;
    String editPrice;
    MallRequest api;
    PublishListAdapter adapter;
    GridLayoutManager layoutManager;
    private ImageView emptyImage;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    /**
     * Status code from the intent: 4 selects the sold list, and any other value is passed
     * unchanged to the publish-list request. Only 1 to 4 get a title and empty-state text.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        emptyImage = (ImageView) findViewById(R.id.iv_list_empty_img);
        emptyText = (TextView) findViewById(R.id.tv_empty_discription);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        type = getIntent().getIntExtra("type",0);
        // Only codes 1 and 2 set the right-hand button text for uploading more; codes 3 and 4
        // leave it unset.
        if(type==1){
            setStyledTitle("待审核", true);
            emptyImage.setImageResource(R.drawable.check_pending);
            emptyText.setText("暂无待审核的配件");
            setRightText("继续上传");
        }
        if(type==2){
            setStyledTitle("未通过", true);
            emptyImage.setImageResource(R.drawable.not_pass);
            emptyText.setText("暂无未通过的配件");
            setRightText("继续上传");
        }
        if(type==3){
            setStyledTitle("已通过", true);
            emptyImage.setImageResource(R.drawable.passed);
            emptyText.setText("暂无已通过的配件");
        }
        if(type==4){
            setStyledTitle("已售出", true);
            emptyImage.setImageResource(R.drawable.sold_out);
            emptyText.setText("暂无已售出的配件");
        }
        // Subscribes the @Subscribe methods below; paired with the unregister call in onDestroy.
        EventBusManager.getInstance().register(this);
        api = new MallRequest();
        listItems = new ArrayList<PublishResolve.ListBean>();
        initRecycler();

    }

    /**
     * Wires the pull-to-refresh container, its inner RecyclerView, the listeners, the adapter and
     * a 12-column grid whose span lookup sets each cell's width.
     */
    private void initRecycler() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.hot_pull_torefresh);
        refreshView.setHeaderLayout(new HeaderLoadingLayout(this));
        refreshView.setFooterLayout(new FooterLoadingLayout(this));
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setId(R.id.pull_refreshable_view);
        setListeners();
        adapter = new PublishListAdapter(this,type);
        recyclerView.setAdapter(adapter);
        // With 12 spans, an item whose lookup returns 12 fills a whole row and one returning 6
        // sits two to a row.
        layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new PublishSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setItemListener(new PublishItemListener(this));
    }


    @Override
    public void onRightBtnClick(View v) {
        // Does nothing without session type data; a sell_status of "2" opens AccInfoActivity and
        // any other value opens MyAuthActivity.
        if(SessionManager.getType()==null){
            return;
        }
        if(SessionManager.getType().getSell_status().equals("2")){
            Intent intent = new Intent(this,AccInfoActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this,MyAuthActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is reloaded on every return to the foreground, which resets the list through
        // updateList.
        if(type==4){
            api.loadSoldList(1,pageSize);
        }else {
            api.loadPublishList(type,1,pageSize);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEdit(EditBean bean) {
        // Closes the edit dialog, and on success writes editStore and editPrice into the row at
        // editIndex and redraws only that row; nothing is refetched from the server.
        editDialog.dismiss();
        if (bean.isSuccess()) {
            listItems.get(editIndex).setStore(editStore);
            listItems.get(editIndex).setPrice(editPrice);
            adapter.notifyItemChanged(editIndex);
            showToast("修改成功");
        } else {
            showToast("修改失败");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEdit2(RefreshProductBean bean) {
        // Only redraws the rows already held; listItems is not refetched, so the list shows the
        // data it had.
        if (bean.isSuccess()) {
            adapter.notifyDataSetChanged();
            showToast("刷新成功");
        } else {
            showToast("刷新失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProductData(PublishResolve response) {
        Log.i("xie", "----------------" + response.toString());
        // Any reply ends the in-flight load and first restores the list view; the branches below
        // may hide it again.
        loading = false;
        emptyLayout.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);

        if(response.isSuccess()) {
            // The page payload is the JSON in my_contentJson, parsed again with Gson into a
            // separate PublishResolve that holds page, total and list.
            PublishResolve bean = new Gson().fromJson(response.getMy_contentJson().toString(), PublishResolve.class);
            // The empty state appears only when page 1 reports a total of 0. listItems and the
            // adapter are then left as they were. An empty later page still goes through
            // updateList.
            if (bean.getPage() == 1 && bean.getTotal() == 0) {
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }

            // Merges the page, then wraps the accumulated listItems in a new PublishResolve for
            // the adapter, so it receives every page loaded so far.
            updateList(bean.getList(),bean.getPage(),bean.getTotal());
            PublishResolve bean2 = new PublishResolve();
            bean2.setList(listItems);
            adapter.setLiveInfo(bean2);
            adapter.notifyDataSetChanged();
        }else{
            // On failure the empty view is shown only when the reply itself carries no items; the
            // server message is toasted either way.
            if (response == null || response.getList() == null || response.getList().size() == 0) {
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this,response.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty view retries page 1 with the same sold or publish call as onResume
            // and hides the empty view until the reply arrives.
            case R.id.rl_empty:
                if(type==4){
                    api.loadSoldList(1,pageSize);
                }else {
                    api.loadPublishList(type,1,pageSize);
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
        refreshView.setOnRefreshListener(new MyPublishRefreshListener(this));
        recyclerView.setOnScrollListener(new MyPublishScrollListener(this));
    }


    /**
     * Requests one page for the current code; the reply comes back through onEventProductData,
     * which merges it into listItems.
     */
    public void loadPage(int loadPage) {
        if(type==4){
            api.loadSoldList(loadPage, pageSize);
        }else {
            api.loadPublishList(type, loadPage, pageSize);
        }
    }

    /**
     * Page 1 replaces listItems and later pages append. Example: page 1 with total 25 leaves 10
     * items, and page 2 then adds 10 more for 20. A page received twice is appended twice.
     */
    protected void updateList(List<PublishResolve.ListBean> newItems ,int page, int total) {
        this.page = page;
        this.total = total;
        if (page==1) {
            listItems.clear();
        }
        listItems.addAll(newItems);
    }
}
