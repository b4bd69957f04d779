package com.belralio.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.bean.SellProductInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows second-level categories as tabs and marks the one at selectedPosition with a note view and
 * a highlight colour. A tap goes through SubCategoryTabClickListener, which reports the item, then
 * stores its position and rebinds every row. The mark follows a position, not an item.
 */
public class SubCategoryTabAdapter extends RecyclerView.Adapter<SubCategoryTabAdapter.SubCategoryTabViewHolder> {
    private List<SellProductInfoBean.Gclist2Bean.SubBeanX> dataList = new ArrayList();
    private Context context;
    /**
     * Read without a null check on every tap, so setListener must come before the first one.
     */
    SubCategoryTabSelectListener listener;
    /**
     * -1 matches no position, so no tab is marked until the first tap.
     */
    int selectedPosition = -1;

    public interface SubCategoryTabSelectListener {
        void onSubCategoryTabSelected(String name, List<SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean> subCategories, String id);
    }

    class SubCategoryTabViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        RelativeLayout itemLayout;
        TextView noteView;

        public SubCategoryTabViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.product_name);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.relativelayout1);
            this.noteView = (TextView) view.findViewById(R.id.note_tv);
        }
    }

    public SubCategoryTabAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<SellProductInfoBean.Gclist2Bean.SubBeanX> list) {
        // selectedPosition is kept across a new list. With 2 selected, a new list of five marks
        // its third row, and a list of one marks none.
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public SubCategoryTabViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SubCategoryTabViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.type_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SubCategoryTabViewHolder subCategoryTabViewHolder, final int position) {
        final SellProductInfoBean.Gclist2Bean.SubBeanX subBeanX = this.dataList.get(position);
        subCategoryTabViewHolder.nameView.setText(subBeanX.getCn());
        // The position is captured at bind time and becomes selectedPosition when this tab is
        // tapped.
        subCategoryTabViewHolder.nameView.setOnClickListener(new SubCategoryTabClickListener(this, subBeanX, position));
        if (position == this.selectedPosition) {
            subCategoryTabViewHolder.noteView.setVisibility(View.VISIBLE);
            subCategoryTabViewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.pop));
            return;
        }
        // Recycled holders may carry the marked style, so unmarked rows reset both note visibility
        // and colour.
        subCategoryTabViewHolder.noteView.setVisibility(View.GONE);
        subCategoryTabViewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.text_333333));
    }

    public void setListener(SubCategoryTabSelectListener subCategoryTabSelectListener) {
        this.listener = subCategoryTabSelectListener;
    }
}
