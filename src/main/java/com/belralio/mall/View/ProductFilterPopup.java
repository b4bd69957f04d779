/*
 * A full-screen popup with three lists that drill down a three-level category tree taken from a
 * SellProductInfoBean. showProduct fills the first list. Picking a level-one entry fills the
 * second list with its children, and picking a level-two entry fills the third. Picking a
 * level-three entry sends all three names and ids to OnFilterSelectListener and closes the popup.
 * Three "unlimited" views instead report the path cut short after zero, one or two levels, with
 * nulls for the rest. Picks are kept in fields for as long as this instance lives.
 */
package com.belralio.mall.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.adapter.CategoryAdapter;
import com.belralio.mall.adapter.SubSubCategoryTabAdapter;
import com.belralio.mall.adapter.SubCategoryTabAdapter;
import com.belralio.mall.bean.SellProductInfoBean;

import java.util.List;

public class ProductFilterPopup extends PopupWindow implements View.OnClickListener, CategoryAdapter.CategorySelectListener, SubCategoryTabAdapter.SubCategoryTabSelectListener, SubSubCategoryTabAdapter.OnSubItemSelectListener {
    private RecyclerView firstRecycler;
    private RecyclerView secondRecycler;
    private RecyclerView thirdRecycler;
    private LinearLayout contentLayout;
    private CategoryAdapter firstAdapter = null;
    private SubCategoryTabAdapter secondAdapter = null;
    private SubSubCategoryTabAdapter thirdAdapter = null;

    /**
     * First, Second and Third hold the names picked at levels one to three. The Id fields hold
     * the id passed alongside each level.
     */
    private String selectedFirst;
    private String selectedSecond;
    private String selectedThird;
    private String selectedFirstId;
    private String selectedSecondId;
    private String selectedThirdId;

    private TextView unlimitedView1;//不限
    private TextView unlimitedView2;
    private TextView unlimitedView3;

    private OnFilterSelectListener listener;


    private SellProductInfoBean productInfo;


    public ProductFilterPopup(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.pop_layout, null);
        firstRecycler = (RecyclerView) view.findViewById(R.id.rec_view1);
        secondRecycler = (RecyclerView) view.findViewById(R.id.rec_view2);
        thirdRecycler = (RecyclerView) view.findViewById(R.id.rec_view3);
        contentLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        unlimitedView1 = (TextView) view.findViewById(R.id.buxian1);
        unlimitedView2 = (TextView) view.findViewById(R.id.buxian2);
        unlimitedView3 = (TextView) view.findViewById(R.id.buxian3);

        unlimitedView1.setOnClickListener(this);
        unlimitedView2.setOnClickListener(this);
        unlimitedView3.setOnClickListener(this);


        // Taps that reach the outer layout itself, rather than a list or an unlimited view, close
        // the popup without reporting anything.
        contentLayout.setOnClickListener(this);

        // Each adapter calls back into this popup, which is how one level's pick refills the next
        // level's list.
        firstAdapter = new CategoryAdapter(context);
        firstAdapter.setListener(this);
        firstRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        firstRecycler.setAdapter(firstAdapter);

        secondAdapter = new SubCategoryTabAdapter(context);
        secondAdapter.setListener(this);
        thirdAdapter = new SubSubCategoryTabAdapter(context);
        thirdAdapter.setListener(this);
        secondRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        secondRecycler.setAdapter(secondAdapter);
        thirdRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        thirdRecycler.setAdapter(thirdAdapter);


        setContentView(view);
        /* 设置弹出窗口特征宽高 */
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        /* 设置弹出窗口可获取焦点 */
        this.setFocusable(true);
        // MATCH_PARENT in both directions lets this background cover the whole screen. 0xb0000000
        // is black at alpha 0xb0 (176 of 255), about 69% opaque, so it dims what lies behind the
        // lists.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * bean must not be null. Only the first list is loaded here, with selectFirst passed through
     * to its adapter. The second and third lists keep whatever they last showed until a level-one
     * or level-two pick refills them.
     */
    public void showProduct(SellProductInfoBean bean,String selectFirst) {
        productInfo = bean;
        firstAdapter.setDataAndSelection(bean.getGclist2(),selectFirst);

    }

    @Override
    public void onCategorySelected(String name,String id, List<SellProductInfoBean.Gclist2Bean.SubBeanX> subBeanXList) {
        // selectedSecond, selectedThird and their ids are not cleared here. They keep the values
        // of earlier picks until a new level-two or level-three pick overwrites them.
        selectedFirstId = id;
        secondAdapter.setDataList(subBeanXList);
        selectedFirst = name;
    }

    @Override
    public void onSubCategoryTabSelected(String name,List<SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean> subBeanList,String id) {
        selectedSecond = name;
        selectedSecondId = id;
        thirdAdapter.setDataList(subBeanList);
    }

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubItemSelected(String title, String id) {
        selectedThird = title;
        selectedThirdId = id;
        // Argument order is the three names (levels one to three), then the three ids, matching
        // OnFilterSelectListener.
        listener.onFilterSelected(selectedFirst, selectedSecond, selectedThird,selectedFirstId,selectedSecondId,selectedThirdId);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout:
                dismiss();
                break;
            case R.id.buxian1:
                // The first unlimited view drops every level, so all six arguments are null.
                listener.onFilterSelected(null, null, null,null,null,null);
                dismiss();
                break;
            case R.id.buxian2:
                // The second unlimited view keeps only the level-one name and id.
                listener.onFilterSelected(selectedFirst, null, null,selectedFirstId,null,null);
                dismiss();
                break;
            case R.id.buxian3:
                // The third unlimited view keeps levels one and two. The level-two values are
                // whatever was last picked there, which may belong to an earlier level-one pick.
                listener.onFilterSelected(selectedFirst, selectedSecond, null,selectedFirstId,selectedSecondId,null);
                dismiss();
                break;
        }

    }

    /**
     * A null name or id means that level places no restriction.
     */
    public interface OnFilterSelectListener {
        void onFilterSelected(String category1,String category2, String category3,String id1,String id2,String id3);
    }


}
