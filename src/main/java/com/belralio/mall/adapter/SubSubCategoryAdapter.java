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
 * Lists third-level categories by name. Each bind attaches a new SubSubCategoryClickListener
 * holding that row's item, and a tap reports only the item's name and id. No sub-list is passed
 * on, and no row is marked.
 */
public class SubSubCategoryAdapter extends RecyclerView.Adapter<SubSubCategoryAdapter.SubSubCategoryViewHolder> {
    /**
     * Empty until setDataList, so no rows show before data arrives.
     */
    private List<SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean> dataList = new ArrayList();
    private Context context;
    /**
     * Read by the click handler without a null check, so setListener must come before the first
     * tap.
     */
    SubSubCategorySelectListener listener;

    public void setDataList(List<SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean> list) {
        // Keeps the caller's list, not a copy; notifyDataSetChanged rebinds all rows against it.
        this.dataList = list;
        notifyDataSetChanged();
    }

    public interface SubSubCategorySelectListener {
        void onSubSubCategorySelected(String name, String id);
    }

    class SubSubCategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView productName;

        public SubSubCategoryViewHolder(View view) {
            super(view);
            this.productName = (TextView) view.findViewById(R.id.product_name);
        }
    }

    public SubSubCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public SubSubCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SubSubCategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sell_product_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SubSubCategoryViewHolder subSubCategoryViewHolder, final int position) {
        final SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean subBean = this.dataList.get(position);
        subSubCategoryViewHolder.productName.setText(subBean.getCn());
        // A new handler per bind keeps a recycled view reporting the item it now shows.
        subSubCategoryViewHolder.productName.setOnClickListener(new SubSubCategoryClickListener(this, subBean));
    }

    public void setListener(SubSubCategorySelectListener subSubCategorySelectListener) {
        this.listener = subSubCategorySelectListener;
    }
}
