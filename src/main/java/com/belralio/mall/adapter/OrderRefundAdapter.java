/*
 * Lists the products of one order for a refund request, followed by a single bottom row that holds
 * the refund choices. setLiveInfo supplies the order, and getItemCount, getItemViewType and
 * onBindViewHolder all index its product list, so product rows take positions 0 to size-1 and the
 * bottom row sits at position size. Tapping a choice in the bottom row starts RefundInfoActivity
 * through RefundOnlyClickListener or ReturnRefundClickListener, which read the context and order
 * stored here. The refundOnly flag, fixed at construction, decides whether the return-and-refund
 * choice is shown.
 */
package com.belralio.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.storage.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.OrderInfoBean;

public class OrderRefundAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so the refund click listeners can start activities from it.
     */
    Context context;
    private ChoiceAddressListener choiceAddressListener;
    private static final int TYPE_PRODUCT = 2, TYPE_BOTTOM = 3;
    /**
     * Package-visible because the refund click listeners serialize this order into the intent they
     * send; until it is set the list has no rows.
     */
    OrderInfoBean liveInfo;
    private SubmitListener submitListener;
    private String liuyan;
    /**
     * Fixed for the adapter's lifetime and read only when the bottom row is bound.
     */
    private boolean refundOnly;

    public OrderRefundAdapter(Context context, boolean refundOnly) {
        this.context = context;
        this.refundOnly = refundOnly;
    }

    public void setLiveInfo(OrderInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * Both branches return 12, so every row gets the same span size whatever its type.
     */
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case TYPE_PRODUCT:
                return 12;
            default:
                return 12;
        }
    }

    public void setChoiceAddressInterface(ChoiceAddressListener choiceAddressListener) {
        this.choiceAddressListener = choiceAddressListener;
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and attachToRoot false lets the parent build the row's layout
        // params, while the RecyclerView still attaches the view itself.
        switch (viewType) {
            case TYPE_PRODUCT:
                View productItem = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.refund_item, viewGroup, false);
                return new RefundProductViewHolder(productItem);
            case TYPE_BOTTOM:
                View bottomItem = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.refund_bottom, viewGroup, false);
                return new RefundBottomViewHolder(bottomItem);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof RefundProductViewHolder) {
            RefundProductViewHolder holder = (RefundProductViewHolder) viewHolder;
            // Position maps straight to the product list index; this branch runs only for
            // positions below the list size, as getItemViewType decides.
            OrderInfoBean.InfoBean.ProductListBean bean = liveInfo.getInfo().getProduct_list().get(position);
            holder.photo.setImageURI(Uri.parse(bean.getProduct_img()));
            holder.nameText.setText(bean.getProduct_name());
            // The price arrives as a string; Double.valueOf throws NumberFormatException if it is
            // not numeric.
            holder.priceText.setText(CommonUtils.formatPrice(Double.valueOf(bean.getPrice())));
            holder.typeText.setText("件号：" + bean.getSeries());
            holder.countText.setText("x" + bean.getBuy_count());
        }
        if (viewHolder instanceof RefundBottomViewHolder) {
            RefundBottomViewHolder holder = (RefundBottomViewHolder) viewHolder;
            // The return-and-refund option is hidden when only a plain refund is allowed.
            holder.returnRefundLayout.setVisibility(refundOnly ? View.GONE : View.VISIBLE);
            // New listeners are attached on every bind and hold only the adapter, so they use the
            // order that is current at tap time, not at bind time.
            holder.refundOnlyLayout.setOnClickListener(new RefundOnlyClickListener(this));
            holder.returnRefundLayout.setOnClickListener(new ReturnRefundClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        if (liveInfo != null) {
            // The extra item is the bottom row, so 3 products give 4 items: positions 0 to 2 are
            // products and 3 is the bottom row.
            return liveInfo.getInfo().getProduct_list().size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the product count are the bottom row; with 3 products, position 3
        // returns TYPE_BOTTOM.
        if (position < liveInfo.getInfo().getProduct_list().size()) {
            return TYPE_PRODUCT;
        } else {
            return TYPE_BOTTOM;
        }
    }


    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public String getLiuyan() {
        return liuyan;
    }

    public void setLiuyan(String liuyan) {
        this.liuyan = liuyan;
    }

    /**
     * Callback stored through setSubmitListener.
     */
    public interface SubmitListener {
        void onSubmit();
    }

    /**
     * Callback stored through setChoiceAddressInterface.
     */
    public interface ChoiceAddressListener {
        void onChooseAddress();
    }

    /**
     * Looks up the address row's views by id once, so binding does not repeat findViewById.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        ImageView background;
        TextView tipsText, nameText, phoneText, addressText;


        AddressViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.bg_im);
            tipsText = (TextView) itemView.findViewById(R.id.tips_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            phoneText = (TextView) itemView.findViewById(R.id.phone_tv);
            addressText = (TextView) itemView.findViewById(R.id.address_tv);
        }

    }

    /**
     * Caches the views of a product row inflated from refund_item.
     */
    static class RefundProductViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        SimpleDraweeView photo;
        TextView nameText, priceText, countText, typeText;

        RefundProductViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.relativelayout1);
            photo = (SimpleDraweeView) itemView.findViewById(R.id.simple);
            nameText = (TextView) itemView.findViewById(R.id.name);
            priceText = (TextView) itemView.findViewById(R.id.price);
            countText = (TextView) itemView.findViewById(R.id.count);
            typeText = (TextView) itemView.findViewById(R.id.type);
        }
    }

    /**
     * relativelayout1 is wired to the refund-only choice and relativelayout2 to the
     * return-and-refund choice in onBindViewHolder.
     */
    static class RefundBottomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout refundOnlyLayout, returnRefundLayout;

        RefundBottomViewHolder(View itemView) {
            super(itemView);
            refundOnlyLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout1);
            returnRefundLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout2);
        }
    }
}
