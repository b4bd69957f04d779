/*
 * Shows a full-screen picker with three steps: a top-level list, then the sub-categories of the
 * chosen row, then their items. Each step has its own RecyclerView and a title tab above it.
 * setSellInfo loads the top list. Picking a row calls back into this popup, which fills the next
 * adapter with the row's children, swaps the visible list, writes the chosen name on the current
 * tab and reveals the next tab. Tapping a tab shows that level's list again without clearing later
 * choices. Picking an item at the last level sends all three names and ids to the SellInfoListener
 * and dismisses.
 */
package com.belralio.mall.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.adapter.ProductNameAdapter;
import com.belralio.mall.adapter.SubCategoryAdapter;
import com.belralio.mall.adapter.SubSubCategoryAdapter;
import com.belralio.mall.bean.SellProductInfoBean;

import java.util.List;

public class SellInfoPopup   extends PopupWindow implements View.OnClickListener
        , ProductNameAdapter.ProductSelectListener, SubCategoryAdapter.SubCategorySelectListener
        , SubSubCategoryAdapter.SubSubCategorySelectListener {
    private TextView categoryTitle;
    private RecyclerView categoryList;
    private TextView subTitle;
    private RecyclerView subCategoryList;
    private TextView itemTitle;
    private RecyclerView itemList;
    /**
     * Each adapter calls back into this popup on selection. The three lists are stacked, and the
     * code keeps only one of them VISIBLE at a time.
     */
    private ProductNameAdapter categoryAdapter = null;
    private SubCategoryAdapter subCategoryAdapter = null;
    private SubSubCategoryAdapter itemAdapter = null;

    /**
     * Indicators under the three tabs. The indicator of the level being browsed is shown and is
     * hidden once that level has a choice.
     */
    private View categoryTitleView;
    private View subTitleView;
    private View itemTitleView;
    private SellProductInfoBean sellInfo ;
    /**
     * The first two names get a trailing space when chosen, so the listener receives them ready to
     * join. Ids and the item name are stored as given.
     */
    private String categoryName ;
    private String subCategoryName;
    private String itemName ;
    private String categoryId ;
    private String subCategoryId;
    private String itemId ;
    private SellInfoListener listener ;

    public SellInfoPopup(Context context){
        super(context);
        View view = View.inflate(context, R.layout.show_sell_info_pop_layout,null);
        categoryTitle = view.findViewById(R.id.tv_sell_title);
        categoryTitleView = view.findViewById(R.id.view_sell_title);
        subTitle = view.findViewById(R.id.tv_sub_title);
        subTitleView = view.findViewById(R.id.view_sub_title);
        itemTitle = view.findViewById(R.id.tv_sell_title_sub);
        itemTitleView = view.findViewById(R.id.view_sell_title_sub);
        categoryList = view.findViewById(R.id.rl_sell_prodoct_info);
        categoryTitle.setOnClickListener(this);
        subCategoryList = view.findViewById(R.id.rl_sell_sub_prodoct_info);
        subTitle.setOnClickListener(this);
        itemList = view.findViewById(R.id.rl_sell_sub_prodoct_info_sub);
        itemTitle.setOnClickListener(this);
        categoryAdapter = new ProductNameAdapter(context) ;
        categoryAdapter.setListener(this);
        categoryList.setLayoutManager( new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        categoryList.setAdapter(categoryAdapter);
        subCategoryAdapter = new SubCategoryAdapter(context) ;
        subCategoryAdapter.setListener(this);
        itemAdapter = new SubSubCategoryAdapter(context) ;
        itemAdapter.setListener(this);
        subCategoryList.setLayoutManager( new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subCategoryList.setAdapter(subCategoryAdapter);
        itemList.setLayoutManager( new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        itemList.setAdapter(itemAdapter);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * The bean must be non-null. Only the top level (getGclist2) is loaded here; deeper levels
     * come from the child lists passed to the select callbacks.
     */
    public void setSellInfo(SellProductInfoBean bean) {
        this.sellInfo = bean;
        categoryAdapter.setDataList(sellInfo.getGclist2());
    }

    /**
     * Called by the top-level adapter. The first tab shows the chosen name in the plain color, and
     * the second tab appears in the highlight color with its indicator. The sub-category list then
     * replaces the top list.
     */
    @Override
    public void onProductSelected(String itemName,  String id, List<SellProductInfoBean.Gclist2Bean.SubBeanX> list) {
        categoryTitleView.setVisibility(View.GONE);
        categoryTitle.setTextColor(Color.parseColor("#333333"));
        categoryTitle.setText(itemName);
        subTitle.setTextColor(Color.parseColor("#3296fa"));
        subTitleView.setVisibility(View.VISIBLE);
        subTitle.setVisibility(View.VISIBLE);
        categoryList.setVisibility(View.GONE);
        subCategoryList.setVisibility(View.VISIBLE);
        subCategoryAdapter.setDataList(list);
        categoryName = itemName+" " ;
        categoryId = id ;
    }

    /**
     * Same step one level down: the second tab takes the chosen title, the third tab and the item
     * list appear, and the item list replaces the sub-category list.
     */
    @Override
    public void onSubCategorySelected(String title, List<SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean> list, String id) {
        subTitleView.setVisibility(View.GONE);
        subTitle.setTextColor(Color.parseColor("#333333"));
        subTitle.setText(title);
        itemTitle.setTextColor(Color.parseColor("#3296fa"));
        itemTitle.setVisibility(View.VISIBLE);
        itemTitleView.setVisibility(View.VISIBLE);
        subCategoryList.setVisibility(View.GONE);
        itemList.setVisibility(View.VISIBLE);
        itemAdapter.setDataList(list);
        subCategoryName = title+" " ;
        subCategoryId = id;
    }

    public void setListener(SellInfoListener listener){
        this.listener = listener ;
    }

    /**
     * Final step: reports the selection and closes. listener must have been set first, because it
     * is called without a null check.
     */
    @Override
    public void onSubSubCategorySelected(String itemName, String itemId) {
        this.itemName = itemName ;
        this.itemId = itemId ;
        listener.onSellInfoConfirmed(categoryName, subCategoryName, this.itemName, categoryId, subCategoryId, this.itemId);
        dismiss();
    }

    /**
     * Tab clicks only switch the visible list. Tab texts, colors and indicators are not reset, and
     * each adapter keeps the rows it was given last.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sell_title:
                categoryList.setVisibility(View.VISIBLE);
                subCategoryList.setVisibility(View.GONE);
                itemList.setVisibility(View.GONE);
                break ;
            case R.id.tv_sub_title:
                categoryList.setVisibility(View.GONE);
                subCategoryList.setVisibility(View.VISIBLE);
                itemList.setVisibility(View.GONE);
                break ;
            case R.id.tv_sell_title_sub:
                categoryList.setVisibility(View.GONE);
                subCategoryList.setVisibility(View.GONE);
                itemList.setVisibility(View.VISIBLE);
                break ;
                default:
                    break ;
        }
    }

    /**
     * Parameters run from top level to item: name1 to name3 are the category, sub-category and
     * item names, and id1 to id3 are their ids.
     */
    public interface SellInfoListener{
        public  void onSellInfoConfirmed(String name1, String name2, String name3
        , String id1, String id2, String id3);
    }
}
