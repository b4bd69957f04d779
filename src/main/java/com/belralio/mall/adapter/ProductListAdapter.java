/*
 * Shows products from a ProductListResolve, one row of a single view type per list entry.
 * setLiveInfo supplies the data, and getItemCount and onBindViewHolder read its list by position.
 * Each bind gives the row's container a ProductItemClickListener, which hands the tapped entry to
 * the listener set through setItemListener. That listener is looked up at tap time, so setting it
 * after rows are bound still takes effect.
 */
package com.belralio.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.ProductListResolve;

public class ProductListAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so ProductItemClickListener can read it when a row is tapped; while it is
     * null, taps do nothing.
     */
    OnItemClickListener itemListener;
    private Context context;
    private static final int TYPE_ITEM = 1;
    /**
     * Data source; no rows appear until it is set.
     */
    private ProductListResolve liveInfo;

    public ProductListAdapter(Context context) {
        this.context = context;
    }

    public void setLiveInfo(ProductListResolve liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * Only one view type exists and both branches return 12, so every row gets a span of 12.
     */
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                return 12;
            default:
                return 12;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                // With no parent passed, the root's layout_ attributes are not turned into layout
                // params; the RecyclerView supplies default params when it attaches the view.
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_product_list, null);
                return new ProductViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ProductViewHolder) {
            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            ProductListResolve.ListBean bean = liveInfo.getList().get(position);
            holder.photo.setImageURI(Uri.parse(bean.getPhoto()));
            holder.nameText.setText(bean.getName());
            // The price string is shown exactly as received, without the CommonUtils.formatPrice
            // step the other adapters use.
            holder.priceText.setText(bean.getPrice());
            holder.storeText.setText("已售" + bean.getSellout_count() + "件");
            holder.typeText.setText("件号：" + bean.getP_series());
            // The label is shown or hidden by car series. INVISIBLE keeps its space, so row height
            // does not change.
            if (TextUtils.isEmpty(bean.getCar_series())) {
                holder.categoryText.setVisibility(View.INVISIBLE);
            } else {
                holder.categoryText.setText("适用车型：" + bean.getCar_series());
                holder.categoryText.setVisibility(View.VISIBLE);
            }

            // A new listener per bind captures this row's bean, so a recycled holder reports the
            // entry it now shows.
            holder.container.setOnClickListener(new ProductItemClickListener(this, bean));
        }
    }

    @Override
    public int getItemCount() {
        if (liveInfo != null) {
            // One row per entry; an empty list gives 0 rows.
            return liveInfo.getList().size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ProductListResolve.ListBean bean);
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        SimpleDraweeView photo;
        TextView nameText;
        TextView priceText;
        TextView storeText;
        TextView typeText;
        TextView categoryText;

        ProductViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.relativelayout1);
            photo = (SimpleDraweeView) itemView.findViewById(R.id.simple);
            nameText = (TextView) itemView.findViewById(R.id.name);
            priceText = (TextView) itemView.findViewById(R.id.price);
            storeText = (TextView) itemView.findViewById(R.id.store);
            typeText = (TextView) itemView.findViewById(R.id.type);
            categoryText = (TextView) itemView.findViewById(R.id.peijian_fenlei);
        }
    }
}
