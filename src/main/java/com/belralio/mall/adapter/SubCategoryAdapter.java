package com.belralio.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.bean.SellProductInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists second-level categories by name. Each bind attaches a new SubCategoryClickListener holding
 * that row's item, and a tap reports the item's name, its own sub-list and its id to the listener.
 * The adapter keeps no selection and marks no row.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {
    /**
     * Empty until setDataList, so the list shows no rows before data arrives.
     */
    private List<SellProductInfoBean.Gclist2Bean.SubBeanX> dataList = new ArrayList();
    private Context context;
    /**
     * Read by SubCategoryClickListener without a null check, so setListener must come before the
     * first tap.
     */
    SubCategorySelectListener listener;

    public void setDataList(List<SellProductInfoBean.Gclist2Bean.SubBeanX> list) {
        // The caller's list is kept, not copied; notifyDataSetChanged rebinds all rows against it.
        this.dataList = list;
        notifyDataSetChanged();
    }

    public interface SubCategorySelectListener {
        void onSubCategorySelected(String name, List<SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean> subCategories, String id);
    }

    class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView productName;

        public SubCategoryViewHolder(View view) {
            super(view);
            this.productName = (TextView) view.findViewById(R.id.product_name);
        }
    }

    public SubCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SubCategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sell_product_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder subCategoryViewHolder, final int position) {
        final SellProductInfoBean.Gclist2Bean.SubBeanX subBeanX = this.dataList.get(position);
        subCategoryViewHolder.productName.setText(subBeanX.getCn());
        // A fresh handler per bind makes a recycled view report the item it now shows, not the one
        // it showed before.
        subCategoryViewHolder.productName.setOnClickListener(new SubCategoryClickListener(this, subBeanX));
    }

    public void setListener(SubCategorySelectListener subCategorySelectListener) {
        this.listener = subCategorySelectListener;
    }
}
