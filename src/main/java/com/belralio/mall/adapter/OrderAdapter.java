/*
 * Shows an order-confirmation list in a RecyclerView, built from one OrderBean. Position 0 is an
 * address header, positions 1 to n show the bean's n products, and position n+1 is a footer with
 * the total, freight text, delivery and payment check boxes and a note field. Nothing is shown
 * until setLiveInfo supplies the order. User actions go out through two callback interfaces set on
 * the adapter; the separate listener and watcher classes reach them through package-private
 * fields, and the note text is kept in liuyan for getLiuyan.
 */
package com.belralio.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.bean.OrderBean;
import com.belralio.mall.bean.ShoppingCarProductBean;
import app.storage.CommonUtils;

public class OrderAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; each one
     * maps to a single layout and holder class.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;

    /**
     * Set by setLiveInfo; while it is null getItemCount is 0, so the bind and type methods are
     * never called and can read it without a check.
     */
    private OrderBean order;
    private Context context;


    public OrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the order; nothing here asks the RecyclerView to redraw, so the new order shows
     * only after the list is next refreshed.
     */
    public void setLiveInfo(OrderBean order) {
        this.order = order;
    }

    /**
     * Returns 12 for every view type, including unknown ones, so the header, product rows and
     * footer all get the same span size.
     */
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                return 12;
            case TYPE_ITEM:
                return 12;
            case TYPE_FOOTER:
                return 12;
            default:
                return 12;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_head, parent, false));
            case TYPE_ITEM:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false));
            case TYPE_FOOTER:
                return new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_bottom, parent, false));

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddressViewHolder) {
            final AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            // With an address, the block shows the bean's address, name and phone and becomes
            // tappable; without one, only the choose text shows. Either tap leads to
            // onChoiceAddress. Visibility is set in both branches because the header may be
            // rebound after the order changes.
            if (order.isHasAddress()) {
                addressViewHolder.choiceAddressText.setVisibility(View.GONE);
                addressViewHolder.addressLayout.setVisibility(View.VISIBLE);
                addressViewHolder.addressText.setText(order.getDataBean().getAddress());
                addressViewHolder.nameText.setText(order.getDataBean().getName());
                addressViewHolder.phoneText.setText(order.getDataBean().getPhone());
                addressViewHolder.addressLayout.setOnClickListener(new AddressLayoutClickListener(this));
            } else {
                addressViewHolder.choiceAddressText.setOnClickListener(new AddressTextClickListener(this));
                addressViewHolder.choiceAddressText.setVisibility(View.VISIBLE);
                addressViewHolder.addressLayout.setVisibility(View.GONE);
            }
        }
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Products start at position 1 because position 0 is the header, so position 3 reads
            // list index 2.
            ShoppingCarProductBean.ListBean bean = order.getListBeans().get(position - 1);
            itemViewHolder.image.setImageURI(Uri.parse(bean.getPhoto()));
            itemViewHolder.nameText.setText(bean.getName());
            // The item price goes through CommonUtils.formatPrice with no currency sign, unlike
            // the footer total; the type line puts a fixed label before the bean's series, and the
            // count reads like x2.
            itemViewHolder.priceText.setText(CommonUtils.formatPrice(bean.getPrice()));
            itemViewHolder.typeText.setText("件号：" + bean.getP_series());
            itemViewHolder.countText.setText("x" + bean.getCount());
        }
        if (holder instanceof BottomViewHolder) {
            final BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            bottomViewHolder.priceText.setText("¥" + CommonUtils.formatPrice(order.getTotalPrice()));
            // With a single product, an IsContainFreight of "1" picks the pay-on-delivery freight
            // text, and any other value, null included, shows +¥0.
            if (order.getListBeans().size() == 1) {
                if ("1".equals(order.getListBeans().get(0).getIsContainFreight())) {
                    bottomViewHolder.freightText.setText("商品运费货到付款");
                } else {
                    bottomViewHolder.freightText.setText("+¥0");
                }
            } else {
                // With several products, the loop clears isNoneContain on any "1" and isAllPay on
                // any "2"; other values touch neither flag. The three ifs run in order and a later
                // one overwrites an earlier one. Items "1","1" give the all-products text, items
                // "1","2" give the partial text, and a list with no "1" shows +¥0 even while
                // isAllPay is still true.
                boolean isNoneContain = true;
                boolean isAllPay = true;
                for (int i = 0; i < order.getListBeans().size(); i++) {
                    if ("1".equals(order.getListBeans().get(i).getIsContainFreight())) {
                        isNoneContain = false;
                    } else if ("2".equals(order.getListBeans().get(i).getIsContainFreight())) {
                        isAllPay = false;
                    }
                }
                if (isAllPay) {
                    bottomViewHolder.freightText.setText("所有商品运费货到付款");
                }
                if (isNoneContain) {
                    bottomViewHolder.freightText.setText("+¥0");
                }
                if (!isAllPay && !isNoneContain) {
                    bottomViewHolder.freightText.setText("部分商品运费货到付款");
                }
            }
            // New listeners are made on each bind; setOnClickListener keeps only the latest, so
            // they don't pile up the way text watchers would. The delivery boxes and the payment
            // boxes work as two pairs whose states are set by hand, and each payment row does the
            // same as its box.
            bottomViewHolder.logisticsCheck.setOnClickListener(new LogisticsCheckListener(this, bottomViewHolder));
            bottomViewHolder.expressCheck.setOnClickListener(new ExpressCheckListener(this, bottomViewHolder));
            bottomViewHolder.zhifubaoCheck.setOnClickListener(new ZhifubaoCheckListener(this, bottomViewHolder));
            bottomViewHolder.weixinCheck.setOnClickListener(new WeixinCheckListener(this, bottomViewHolder));
            bottomViewHolder.zhifubaoLayout.setOnClickListener(new ZhifubaoRowClickListener(this, bottomViewHolder));
            bottomViewHolder.weixinLayout.setOnClickListener(new WeixinRowClickListener(this, bottomViewHolder));
            // The note field keeps one watcher: the one from an earlier bind is taken off first.
            bottomViewHolder.remarkEdit.removeTextChangedListener(bottomViewHolder.remarkWatcher);
            bottomViewHolder.remarkWatcher = new RemarkWatcher(this, bottomViewHolder);
            bottomViewHolder.remarkEdit.addTextChangedListener(bottomViewHolder.remarkWatcher);
        }

    }


    @Override
    public int getItemCount() {
        // Counts the n products plus the header and footer, so 3 products give 5 rows; with no
        // order it returns 0, which keeps the other methods from reading a null order.
        if (null != order) {
            return order.getListBeans().size() + 2;
        } else {
            return 0;
        }

    }


    @Override
    public int getItemViewType(int position) {
        // With 3 products, position 0 is the header, positions 1 to 3 are items and position 4
        // (n+1) is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position > 0 && position < order.getListBeans().size() + 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_FOOTER;
        }
    }


    /**
     * Header views; addressLayout and choiceAddressText are the two alternatives that
     * onBindViewHolder switches between.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout addressLayout;
        TextView addressText;
        TextView nameText;
        TextView phoneText;
        TextView choiceAddressText;

        AddressViewHolder(View itemView) {
            super(itemView);
            addressLayout = (RelativeLayout) itemView.findViewById(R.id.address_rl);
            addressText = (TextView) itemView.findViewById(R.id.addresss_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            phoneText = (TextView) itemView.findViewById(R.id.phone_tv);
            choiceAddressText = (TextView) itemView.findViewById(R.id.choice_address_tv);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        SimpleDraweeView image;
        TextView nameText;
        TextView priceText;
        TextView typeText;
        TextView countText;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout1);
            image = (SimpleDraweeView) itemView.findViewById(R.id.simple);
            nameText = (TextView) itemView.findViewById(R.id.name);
            priceText = (TextView) itemView.findViewById(R.id.price);
            countText = (TextView) itemView.findViewById(R.id.count);
            typeText = (TextView) itemView.findViewById(R.id.type);
        }
    }

    static class BottomViewHolder extends RecyclerView.ViewHolder {
        GEditText remarkEdit;
        /**
         * The watcher currently attached to remarkEdit, kept so that the next bind can remove it
         * before adding a new one; it is null until the first footer bind.
         */
        RemarkWatcher remarkWatcher;
        TextView priceText;
        TextView freightText;
        CheckBox logisticsCheck;
        CheckBox expressCheck;
        private RelativeLayout weixinLayout;
        private RelativeLayout zhifubaoLayout;
        CheckBox weixinCheck;
        CheckBox zhifubaoCheck;

        BottomViewHolder(View itemView) {
            super(itemView);
            remarkEdit = (GEditText) itemView.findViewById(R.id.address_detal);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            freightText = (TextView) itemView.findViewById(R.id.yun_fei_tv);
            logisticsCheck = (CheckBox) itemView.findViewById(R.id.wuliu_chekbox);
            expressCheck = (CheckBox) itemView.findViewById(R.id.kuaidi_chekbox);
            weixinLayout = (RelativeLayout) itemView.findViewById(R.id.weixin_rl);
            zhifubaoLayout = (RelativeLayout) itemView.findViewById(R.id.zhifubao_rl);
            weixinCheck = (CheckBox) itemView.findViewById(R.id.weixin_chekbox);
            zhifubaoCheck = (CheckBox) itemView.findViewById(R.id.zhifubao_chekbox);
        }
    }

    /**
     * Read by AddressLayoutClickListener and AddressTextClickListener; while it is null, header
     * taps do nothing.
     */
    OnChoiceAddressListener choiceAddressListener;

    public void setChoiceAddressInterface(OnChoiceAddressListener choiceAddressListener) {
        this.choiceAddressListener = choiceAddressListener;
    }

    public interface OnChoiceAddressListener {
        public void onChoiceAddress();
    }

    /**
     * Package-private so that the footer listeners and RemarkWatcher can call it; each of them
     * checks it for null first.
     */
    OnSubmitListener submitListener;

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Codes sent: onPaymentSelected gets 1 from the zhifubao box or row and 2 from the weixin
     * ones; onFreightSelected gets 1 from logistics and 2 from express; onInputOverflow fires when
     * the note goes past 100 characters and is cut.
     */
    public interface OnSubmitListener {
        public void onPaymentSelected(int paymentCode);

        public void onFreightSelected(int freightCode);

        public void onInputOverflow();
    }

    /**
     * Latest text of the footer's note field, written by RemarkWatcher. It is null until
     * the field first changes.
     */
    private String liuyan;

    public String getLiuyan() {
        return liuyan;
    }

    /**
     * Called by RemarkWatcher after every edit; the value is not written back into the note field,
     * so calling this does not change what the field shows.
     */
    public void setLiuyan(String liuyan) {
        this.liuyan = liuyan;
    }
}
