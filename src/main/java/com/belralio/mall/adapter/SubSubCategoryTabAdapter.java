/*
 * Shows sub-categories as a single-choice tab row. Each row shows a SubBean's name. A tap goes
 * through SubSubCategoryTabClickListener, which reports the name and id to listener, stores the
 * tapped index in selectedPosition and redraws the list. Binding then highlights only the row
 * whose position equals selectedPosition.
 */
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

public class SubSubCategoryTabAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Starts empty, so the count is 0 until setDataList is called.
     */
    private List<SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean> dataList = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SubItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SubSubCategoryTabAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public SubItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.type_item, parent, false);
        return new SubItemViewHolder(view);

    }

    /**
     * -1 matches no position, so nothing is highlighted until a tab is tapped. It is written by
     * the click listener; setDataList leaves it as it is.
     */
    int selectedPosition = -1;

    public void bindViewHolder(SubItemViewHolder holder, int position) {
        SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean subBean = dataList.get(position);
        holder.nameText.setText(subBean.getCn());
        holder.nameText.setOnClickListener(new SubSubCategoryTabClickListener(this,subBean,position));

        // Both branches set visibility and colour because recycled holders keep the previous row's
        // look. For example, after tapping position 2, row 2 shows its note in the pop colour, and
        // rows 0 and 1 return to the normal colour.
        if (position == selectedPosition) {

            holder.noteText.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.pop));
        } else {
            holder.noteText.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_333333));

        }
    }

    class SubItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        RelativeLayout container;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.product_name);
            container = itemView.findViewById(R.id.relativelayout1);
            noteText = itemView.findViewById(R.id.note_tv);
        }

        TextView noteText;
    }




    /**
     * Must be set before the first tap, because the click listener calls it directly.
     */
    OnSubItemSelectListener listener;

    public interface OnSubItemSelectListener{
        void onSubItemSelected(String name,String cid);
    }

    public void setListener(OnSubItemSelectListener listener) {
        this.listener = listener;
    }
}
