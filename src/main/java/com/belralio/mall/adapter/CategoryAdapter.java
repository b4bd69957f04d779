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
 * Shows top-level categories and marks the one whose name equals selectedName with a visible note
 * view and a highlight colour. The owner passes the list and the preselected name through
 * setDataAndSelection, and the first bind of that row reports it to the listener. Later, a tap
 * reports through CategoryClickListener, which also moves selectedName and rebinds every row.
 * Matching is by name, not position, so a selection follows its name across new lists.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements View.OnClickListener {
    private List<SellProductInfoBean.Gclist2Bean> dataList = new ArrayList();
    private Context context;
    /**
     * Also read by CategoryClickListener on each tap without a null check.
     */
    CategorySelectListener listener;
    /**
     * Compared with equals against each row's name; null matches no row, so nothing is marked or
     * reported.
     */
    String selectedName;
    // True from setDataAndSelection until the preselected row is first bound and reported.
    boolean reportSelection;

    public interface CategorySelectListener {
        void onCategorySelected(String name, String id, List<SellProductInfoBean.Gclist2Bean.SubBeanX> subCategories);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        RelativeLayout itemLayout;
        TextView noteView;

        public CategoryViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.product_name);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.relativelayout1);
            this.noteView = (TextView) view.findViewById(R.id.note_tv);
        }
    }

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setDataAndSelection(List<SellProductInfoBean.Gclist2Bean> list, String selectedName) {
        // Holds the caller's list itself, so changes made to it later appear on the next bind or
        // count.
        this.dataList = list;
        this.selectedName = selectedName;
        this.reportSelection = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.type_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, final int position) {
        final SellProductInfoBean.Gclist2Bean gclist2Bean = this.dataList.get(position);
        categoryViewHolder.nameView.setText(gclist2Bean.getCn());
        categoryViewHolder.itemLayout.setOnClickListener(new CategoryClickListener(this, gclist2Bean));
        // The first bind of the preselected row also calls the listener, so the listener must be
        // set before the data. Later rebinds of that row, such as after scrolling back or a tap's
        // notifyDataSetChanged, do not report it again.
        if (gclist2Bean.getCn().equals(this.selectedName)) {
            // If two rows share the selected name, both are marked but only the first one bound
            // reports.
            if (this.reportSelection) {
                this.reportSelection = false;
                this.listener.onCategorySelected(gclist2Bean.getCn(), gclist2Bean.getId(), gclist2Bean.getSub());
            }
            categoryViewHolder.noteView.setVisibility(View.VISIBLE);
            categoryViewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.pop));
            return;
        }
        // Recycled holders may carry the marked style from another row, so unmarked rows reset
        // both the note and the colour.
        categoryViewHolder.noteView.setVisibility(View.GONE);
        categoryViewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.text_333333));
    }

    public void setListener(CategorySelectListener categorySelectListener) {
        this.listener = categorySelectListener;
    }

    @Override
    public void onClick(View view) {
    }
}
