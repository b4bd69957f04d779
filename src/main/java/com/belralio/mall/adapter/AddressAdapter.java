/*
 * Lists saved addresses in a RecyclerView with a single row type. Each bound row shows name, phone
 * and address, and shows the marker image only on the row at selectedPosition. Taps on the row,
 * delete and edit views go to AddressItemClickListener, AddressDeleteClickListener and
 * AddressEditClickListener, each built with this adapter and the row's bean. setLiveInfo only
 * stores the data, so the caller decides when the list redraws.
 */
package com.belralio.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.bean.AddressListBean;

public class AddressAdapter extends RecyclerView.Adapter {

    private static final int ITEM_VIEW_TYPE = 1;

    private Context context;
    private AddressListBean data;
    /**
     * Index of the row whose marker image is visible. The value -1 matches no position, so no row
     * is marked.
     */
    int selectedPosition = -1;
    /**
     * Package-visible, unlike the context and data fields, and assigned through setItemListener.
     */
    OnAddressItemListener itemListener;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list without notifying the RecyclerView, so rows change only after the caller
     * triggers a notify.
     */
    public void setLiveInfo(AddressListBean data) {
        this.data = data;
    }

    /**
     * Both branches return 12, so every row takes 12 spans, which is a full row when the grid has
     * 12 columns.
     */
    public int getSpanSize(int position) {
        if (getItemViewType(position) != ITEM_VIEW_TYPE) {
            return 12;
        }
        return 12;
    }

    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_VIEW_TYPE) {
            // Inflated with a null parent, so the layout root's own layout params are not applied;
            // the lint warning for this is suppressed above.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_adapter_layout, null);
            holder = new AddressAdapter.AddressViewHolder(view);
        }
        // Any other view type would return null, but getItemViewType only ever returns
        // ITEM_VIEW_TYPE.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressAdapter.AddressViewHolder) {
            final AddressAdapter.AddressViewHolder h = (AddressAdapter.AddressViewHolder) holder;
            // Assumes data is set. While it is null, getItemCount returns 0, so no bind reaches
            // this line.
            final AddressListBean.DataBean item = data.getData().get(position);

            h.nameView.setText(item.getName());
            h.phoneView.setText(item.getPhone());
            h.addressView.setText(item.getAddress());
            if(selectedPosition == position) {
                h.defaultView.setVisibility(View.VISIBLE);
            } else {
                h.defaultView.setVisibility(View.GONE);
            }

            // New listeners are created on every bind so they carry this row's position and bean
            // rather than those of whatever row the holder showed before.
            h.container.setOnClickListener(new AddressItemClickListener(this, position, item));
            h.deleteView.setOnClickListener(new AddressDeleteClickListener(this, item));

            h.editView.setOnClickListener(new AddressEditClickListener(this, item));
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {

            return data.getData().size();
        }
        return 0;
    }

    public void setItemListener(OnAddressItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE;
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView nameView, phoneView, addressView, editView, deleteView;
        ImageView defaultView;

        AddressViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.relativelayout1);
            nameView = (TextView) itemView.findViewById(R.id.address_name);
            phoneView = (TextView) itemView.findViewById(R.id.address_phone);
            addressView = (TextView) itemView.findViewById(R.id.address_address);
            deleteView = (TextView) itemView.findViewById(R.id.address_delimg);
            editView = (TextView) itemView.findViewById(R.id.address_editimg);
            defaultView = (ImageView) itemView.findViewById(R.id.address_defaultimg);
        }
    }

    public interface OnAddressItemListener {
        /**
         * Gets the tapped address and the action: 0 selects it, 1 deletes it and 2 edits it.
         */
        void onItemClick(final AddressListBean.DataBean address, int state);
    }

}
