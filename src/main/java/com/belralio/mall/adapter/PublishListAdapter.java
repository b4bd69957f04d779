/*
 * Shows published items from a PublishResolve, one row per entry, and shapes each row by the mode
 * fixed at construction. Modes 1 to 3 show the part number and a colored status; 1 and 2 also hide
 * the stock button and relabel the price button, while mode 4 shows the sold total and hides
 * status and actions. Each bind attaches four listener objects to the row's container and buttons.
 * They read itemListener, mode and context from this adapter when tapped, so these fields are
 * shared state. Data must come through setLiveInfo before any rows appear.
 */
package com.belralio.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.storage.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.PublishResolve;

public class PublishListAdapter extends RecyclerView.Adapter {
    /**
     * Read at tap time by the four click listeners; while it is null, only the edit shortcut in
     * PublishChangePriceClickListener still acts.
     */
    public OnPublishActionListener itemListener;
    Context context;
    /**
     * Values 1 to 4 each set their own row variant, and any other value leaves only the common
     * fields bound. PublishChangePriceClickListener also reads this value.
     */
    int mode;
    private static final int TYPE_ITEM = 1;
    private PublishResolve liveInfo;

    public PublishListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setLiveInfo(PublishResolve liveInfo) {
        this.liveInfo = liveInfo;
    }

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
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_publish_list, null);
                return new PublishViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PublishViewHolder) {
            PublishViewHolder holder = (PublishViewHolder) viewHolder;
            PublishResolve.ListBean bean = liveInfo.getList().get(position);
            holder.photo.setImageURI(Uri.parse(bean.getPhoto()));
            holder.nameText.setText(bean.getName());
            // The price string is parsed to a double and then formatted; a non-numeric price
            // throws NumberFormatException.
            holder.priceText.setText(CommonUtils.formatPrice(Double.valueOf(bean.getPrice())));
            // Joins stock and sold count: store 5 and sold 2 give 库存：5件/已售2件.
            holder.storeText.setText("库存：" + bean.getStore() + "件/已售"+bean.getSellout_count()+"件");
            holder.codeText.setText("编号：" + bean.getP_no());
            //待审核
            if (mode == 1) {
                holder.typeText.setText("件号：" + bean.getP_series());
                holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
                holder.statusText.setText("待审核");
                holder.changeStoreButton.setVisibility(View.GONE);
                holder.changePriceButton.setText("编辑信息");
            }
            // Differs from mode 1 only in the status text.
            if (mode == 2) {
                holder.typeText.setText("件号：" + bean.getP_series());
                holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
                holder.statusText.setText("未通过");
                holder.changeStoreButton.setVisibility(View.GONE);
                holder.changePriceButton.setText("编辑信息");
            }
            // Keeps both action buttons, uses R.color.pop instead of red, and reveals the refresh
            // button.
            if (mode == 3) {
                holder.typeText.setText("件号：" + bean.getP_series());
                holder.statusText.setTextColor(context.getResources().getColor(R.color.pop));
                holder.statusText.setText("已通过");
                holder.freshButton.setVisibility(View.VISIBLE);
            }
            //已售页
            if (mode == 4) {
                // The type line shows the sold total here instead of the part number.
                holder.typeText.setText("已售：" + bean.getSell_total() + "件");
                holder.statusText.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.GONE);
            }
            // Listeners are recreated on each bind, so the captured bean and position match the
            // entry this holder now shows.
            holder.container.setOnClickListener(new PublishItemClickListener(this, bean));
            holder.changeStoreButton.setOnClickListener(new PublishChangeStoreClickListener(this, bean, position));
            holder.changePriceButton.setOnClickListener(new PublishChangePriceClickListener(this, bean, position));
            holder.freshButton.setOnClickListener(new PublishFreshClickListener(this, bean, position));
        }
    }

    @Override
    public int getItemCount() {
        if (liveInfo != null) {
            // One row per entry; 0 until setLiveInfo is called with data.
            return liveInfo.getList().size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public void setItemListener(OnPublishActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Row actions reported by the click listeners; each position argument is the adapter position
     * captured when the row was bound.
     */
    public interface OnPublishActionListener {
        void onItemClick(PublishResolve.ListBean bean);

        void onChangeStoreClick(PublishResolve.ListBean bean, int position);

        void onChangePriceClick(PublishResolve.ListBean bean, int position);

        void onRefreshClick(PublishResolve.ListBean bean, int position);
    }

    /**
     * The row container is relativelayout2 here, while the other row layouts in this package use
     * relativelayout1; actionLayout is the part hidden in mode 4.
     */
    static class PublishViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        SimpleDraweeView photo;
        TextView nameText, priceText, storeText, typeText, statusText, codeText;
        TextView changeStoreButton, changePriceButton, freshButton;
        RelativeLayout actionLayout;

        PublishViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.relativelayout2);
            photo = (SimpleDraweeView) itemView.findViewById(R.id.simple);
            nameText = (TextView) itemView.findViewById(R.id.name);
            priceText = (TextView) itemView.findViewById(R.id.price);
            storeText = (TextView) itemView.findViewById(R.id.store);
            typeText = (TextView) itemView.findViewById(R.id.type);
            statusText = (TextView) itemView.findViewById(R.id.status_tv);
            changePriceButton = (TextView) itemView.findViewById(R.id.change_price);
            changeStoreButton = (TextView) itemView.findViewById(R.id.change_store);
            actionLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout3);
            codeText = (TextView) itemView.findViewById(R.id.code);
            freshButton = (TextView) itemView.findViewById(R.id.fresh_tv);
        }
    }
}
