/*
 * Renders one order's detail screen in a RecyclerView as a head row, one row per product and a
 * bottom row, all read from a single OrderInfoBean set through setLiveInfo. Which icons, titles,
 * tips and buttons appear depends on two values fixed at construction: the numeric status and
 * whether the viewer is the shop owner. onBindViewHolder picks the seller or buyer branch, then
 * the status branch, for both the head and the bottom row. Taps are handed to small listener
 * classes in this package that receive the adapter, and the bottom row's ones also get the row
 * position.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.OrderInfoBean;
import app.storage.CommonUtils;

public class OrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * Position 0 is always the head, positions 1 to n are the n products and position n+1 is the
     * bottom, as computed in getItemViewType.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_BOTTOM = 3;

    Context context;
    /**
     * Compared only against 2, 3, 4 and 612346 when binding; any other value matches no branch and
     * leaves those views as the layout inflated them.
     */
    private int status;
    /**
     * Selects the seller branch (true) or the buyer branch (false) in both the head and the bottom
     * row.
     */
    private boolean isShopOwner;

    /**
     * Stays null until setLiveInfo is called, and getItemCount returns 0 while it is null, so no
     * row is bound before an order arrives.
     */
    OrderInfoBean orderInfo;

    public OrderDetailAdapter(Context context, int status, boolean isShopOwner) {
        this.context = context;
        this.status = status;
        this.isShopOwner = isShopOwner;
    }

    /**
     * Only stores the bean; nothing here redraws the list, so new data shows up only after the
     * adapter is notified of the change.
     */
    public void setLiveInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Each of the three view types yields 12, so every row takes the same width; a type outside
     * them would give 0.
     */
    public int getSpanSize(int position) {
        int span = 0;
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                span = 12;
                break;
            case TYPE_ITEM:
            case TYPE_BOTTOM:
                span = 12;
                break;
        }
        return span;
    }

    /**
     * Inflating with the parent but attachToRoot false lets the row take the parent's layout
     * params without being added twice; an unknown viewType returns a null holder.
     */
    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_info_head, parent, false);
                holder = new HeadViewHolder(view);
                break;
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
                holder = new ProductViewHolder(view);
                break;
            case TYPE_BOTTOM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_info_bottom, parent, false);
                holder = new BottomViewHolder(view);
                break;
        }
        return holder;
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;

            // The head row dereferences getInfo() and getAddress() directly, so both must be
            // non-null once an order is set.
            headViewHolder.addressText.setText(orderInfo.getInfo().getAddress().getAddress());
            headViewHolder.nameText.setText(orderInfo.getInfo().getAddress().getName());
            headViewHolder.phoneText.setText(orderInfo.getInfo().getAddress().getPhone());
            // Seller view: the status image and the tips line change per status, and the branch
            // for 612346 instead shows the refund layout with the server's status name as the
            // title.
            if (isShopOwner) {
                if (status == 2) { /* 待发货 */
                    headViewHolder.statusImage.setImageResource(R.drawable.seller_pending_delievery);
                    headViewHolder.tipsText.setVisibility(View.VISIBLE);
                    headViewHolder.tipsText.setText("买家已付款，请尽快发货！");
                }
                if (status == 3) { /* 待收货 */
                    headViewHolder.statusImage.setImageResource(R.drawable.seller_already_shipped);
                    headViewHolder.tipsText.setVisibility(View.VISIBLE);
                    headViewHolder.tipsText.setText("请耐心等待买家收货~");
                }
                if (status == 4) { /* 已完成 */
                    headViewHolder.statusImage.setImageResource(R.drawable.seller_completed_);
                    headViewHolder.tipsText.setVisibility(View.GONE);
                }
                if (status == 612346) { /* 退款 */
                    headViewHolder.tipsText.setVisibility(View.GONE);
                    headViewHolder.statusImage.setImageResource(R.drawable.rebunk);
                    headViewHolder.tipsLayout.setVisibility(View.VISIBLE);
                    headViewHolder.titleText1.setVisibility(View.VISIBLE);
                    headViewHolder.titleText2.setVisibility(View.GONE);
                    headViewHolder.titleText3.setVisibility(View.GONE);
                    // The title comes from the order's status name rather than a fixed string, so
                    // it shows whatever text the server sent.
                    headViewHolder.titleText1.setText(orderInfo.getInfo().getOrder_status_name());
                    headViewHolder.refundLayout.setVisibility(View.VISIBLE);
                }
                // Attached whatever the status; it only receives taps while refundLayout is
                // visible.
                headViewHolder.refundLayout.setOnClickListener(new RefundClickListener(this));
            } else {
                // Buyer view: one fixed background image, the tips line hidden and the title area
                // shown; each status branch then picks which of the three title lines are visible.
                headViewHolder.statusImage.setImageResource(R.drawable.list_state_bg);
                headViewHolder.tipsText.setVisibility(View.GONE);
                headViewHolder.tipsLayout.setVisibility(View.VISIBLE);
                if (status == 2) { /* 待发货 */
                    headViewHolder.titleText2.setVisibility(View.GONE);
                    headViewHolder.titleText3.setVisibility(View.GONE);
                    headViewHolder.titleText1.setVisibility(View.VISIBLE);
                    headViewHolder.titleText1.setText("待发货");
                }
                if (status == 3) { /* 待收货 */
                    headViewHolder.titleText2.setVisibility(View.GONE);
                    headViewHolder.titleText3.setVisibility(View.GONE);
                    headViewHolder.titleText1.setVisibility(View.VISIBLE);
                    headViewHolder.titleText1.setText("卖家已发货");
                }
                if (status == 4) { /* 已完成 */
                    headViewHolder.titleText2.setVisibility(View.VISIBLE);
                    headViewHolder.titleText3.setVisibility(View.VISIBLE);
                    headViewHolder.titleText1.setVisibility(View.GONE);
                    headViewHolder.titleText2.setText("交易成功");
                    headViewHolder.titleText3.setText("感谢您在星汇购物，欢迎再次光临！");
                }
                if (status == 612346) { /* 退款 */
                    headViewHolder.titleText2.setVisibility(View.GONE);
                    headViewHolder.titleText3.setVisibility(View.GONE);
                    headViewHolder.titleText1.setVisibility(View.VISIBLE);
                    headViewHolder.refundLayout.setVisibility(View.VISIBLE);
                    headViewHolder.titleText1.setText(orderInfo.getInfo().getOrder_status_name());
                }
                // Buyers get a different listener class on the same layout than sellers do.
                headViewHolder.refundLayout.setOnClickListener(new RefundReasonClickListener(this));
            }
        }
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            // Adapter positions are shifted by one for the head row: with three products,
            // positions 1, 2 and 3 read list indexes 0, 1 and 2.
            OrderInfoBean.InfoBean.ProductListBean product = orderInfo.getInfo().getProduct_list().get(position - 1);
            productViewHolder.productImage.setImageURI(Uri.parse(product.getProduct_img()));
            productViewHolder.productName.setText(product.getProduct_name());
            // The price arrives as a string; Double.valueOf throws NumberFormatException if it is
            // not numeric and NullPointerException if it is null.
            productViewHolder.productPrice.setText(CommonUtils.formatPrice(Double.valueOf(product.getPrice())));
            productViewHolder.productSeries.setText("件号：" + product.getSeries());
            productViewHolder.productCount.setText("x" + product.getBuy_count());
        }
        if (holder instanceof BottomViewHolder) {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            // The remark is read from the order bean, not from this adapter's own remark field.
            bottomViewHolder.remarkText.setText("买家留言：" + orderInfo.getInfo().getRemark());

            bottomViewHolder.orderCodeText.setText("订单编号：" + orderInfo.getInfo().getMaster_order_sn());
            bottomViewHolder.orderTimeText.setText("下单时间：" + orderInfo.getInfo().getCreate_time());
            bottomViewHolder.payMethodText.setText("支付方式：" + orderInfo.getInfo().getPay_method_name());
            bottomViewHolder.shippingTypeText.setText("期望运输方式：" + orderInfo.getInfo().getLogistics_method_name());

            // Both the total and the paid-amount rows are filled from the same order_paid_price
            // value, each prefixed with the yuan sign.
            bottomViewHolder.totalPriceText.setText("¥" + CommonUtils.formatPrice(Double.valueOf(orderInfo.getInfo().getOrder_paid_price())));
            bottomViewHolder.realPriceText.setText("¥" + CommonUtils.formatPrice(Double.valueOf(orderInfo.getInfo().getOrder_paid_price())));
            // The logistics block is shown only when a logistics object exists; inside it, each
            // line with empty or null text is hidden instead of showing a bare label.
            if (orderInfo.getInfo().getLogistics() != null) {
                bottomViewHolder.logisticsLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderInfo.getInfo().getLogistics().getCompany_name())) {
                    bottomViewHolder.logisticsNameText.setText("物流名称：" + orderInfo.getInfo().getLogistics().getCompany_name());
                } else {
                    bottomViewHolder.logisticsNameText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderInfo.getInfo().getLogistics().getTracking_number())) {
                    bottomViewHolder.trackingNumberText.setText("物流单号：" + orderInfo.getInfo().getLogistics().getTracking_number());
                } else {
                    bottomViewHolder.trackingNumberText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderInfo.getInfo().getLogistics().getPhone())) {
                    bottomViewHolder.sellerPhoneText.setText("卖家电话：" + orderInfo.getInfo().getLogistics().getPhone());
                } else {
                    bottomViewHolder.sellerPhoneText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderInfo.getInfo().getLogistics().getAddress())) {
                    bottomViewHolder.logisticsAddressText.setText("发货地址：" + orderInfo.getInfo().getLogistics().getAddress());
                } else {
                    bottomViewHolder.logisticsAddressText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderInfo.getInfo().getLogistics().getLogistics_mobile())) {
                    bottomViewHolder.logisticsPhoneText.setText("物流电话：" + orderInfo.getInfo().getLogistics().getLogistics_mobile());
                } else {
                    bottomViewHolder.logisticsPhoneText.setVisibility(View.GONE);
                }
            }

            // Seller buttons: the link button is shown for all four handled statuses, and only
            // status 2 shows the ensure button, labelled for confirming shipment.
            if (isShopOwner) {

                if (status == 2) { /* 待发货 */
                    bottomViewHolder.linkButton.setVisibility(View.VISIBLE);
                    bottomViewHolder.ensureButton.setVisibility(View.VISIBLE);
                    bottomViewHolder.refundButton.setVisibility(View.GONE);
                    bottomViewHolder.ensureButton.setText("确定发货");
                }
                if (status == 3) { /* 待收货 */
                    bottomViewHolder.linkButton.setVisibility(View.VISIBLE);
                    bottomViewHolder.ensureButton.setVisibility(View.GONE);
                    bottomViewHolder.refundButton.setVisibility(View.GONE);
                }
                if (status == 4) { /* 已完成 */
                    bottomViewHolder.linkButton.setVisibility(View.VISIBLE);
                    bottomViewHolder.ensureButton.setVisibility(View.GONE);
                    bottomViewHolder.refundButton.setVisibility(View.GONE);
                }
                // Only the 612346 branch reveals the refund-time line, in both the seller and
                // buyer branches.
                if (status == 612346) { /* 退款 */
                    bottomViewHolder.linkButton.setVisibility(View.VISIBLE);
                    bottomViewHolder.ensureButton.setVisibility(View.GONE);
                    bottomViewHolder.refundButton.setVisibility(View.GONE);
                    bottomViewHolder.refundTimeText.setVisibility(View.VISIBLE);
                    bottomViewHolder.refundTimeText.setText("申请退款时间：" + orderInfo.getInfo().getRefund_time());
                }
            } else {
                // Buyer buttons: status 2 offers a shipping reminder plus refund, status 3 offers
                // confirming receipt, and status 4 offers refund and link.
                if (status == 2) { /* 待发货 */
                    bottomViewHolder.ensureButton.setVisibility(View.VISIBLE);
                    bottomViewHolder.ensureButton.setText("提醒发货");
                    bottomViewHolder.refundButton.setVisibility(View.VISIBLE);
                }
                if (status == 3) { /* 待收货 */
                    bottomViewHolder.ensureButton.setVisibility(View.VISIBLE);
                    bottomViewHolder.ensureButton.setText("确认收货");
                    bottomViewHolder.refundButton.setVisibility(View.GONE);
                }
                if (status == 4) { /* 已完成 */
                    bottomViewHolder.ensureButton.setVisibility(View.GONE);
                    bottomViewHolder.refundButton.setVisibility(View.VISIBLE);
                    bottomViewHolder.linkButton.setVisibility(View.VISIBLE);
                }
                if (status == 612346) { /* 退款 */
                    bottomViewHolder.ensureButton.setVisibility(View.GONE);
                    // The refund button shows only when the order_status string equals "64";
                    // getOrder_status() must be non-null or equals throws.
                    if (orderInfo.getInfo().getOrder_status().equals("64")) {
                        bottomViewHolder.refundButton.setVisibility(View.VISIBLE);
                    } else {
                        bottomViewHolder.refundButton.setVisibility(View.GONE);
                    }
                    bottomViewHolder.linkButton.setVisibility(View.VISIBLE);
                    bottomViewHolder.refundTimeText.setVisibility(View.VISIBLE);
                    bottomViewHolder.refundTimeText.setText("申请退款时间：" + orderInfo.getInfo().getRefund_time());
                }
            }
            // All four listeners are attached on every bind, whatever is visible; position here is
            // the bottom row's position, product count plus one.
            bottomViewHolder.refundButton.setOnClickListener(new OrderRefundButtonClickListener(this, position));
            bottomViewHolder.copyText.setOnClickListener(new OrderSnClickListener(this));
            bottomViewHolder.ensureButton.setOnClickListener(new OrderEnsureButtonClickListener(OrderDetailAdapter.this, position));
            bottomViewHolder.linkButton.setOnClickListener(new OrderLinkButtonClickListener(OrderDetailAdapter.this, position));
        }
    }

    /**
     * Adds two for the head and bottom rows around the products: three products give five rows,
     * and an empty product list still gives two.
     */
    @Override
    public int getItemCount() {
        if (orderInfo != null) {
            return orderInfo.getInfo().getProduct_list().size() + 2;
        }
        return 0;
    }

    /**
     * Anything past the products falls through to the bottom type; with two products, 0 is head, 1
     * and 2 are items and 3 is bottom. The order must already be set, since orderInfo is read for
     * any position other than 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_BOTTOM;
        if (position == 0) {
            type = TYPE_HEAD;
        } else if (position > 0 && position < orderInfo.getInfo().getProduct_list().size() + 1) {
            type = TYPE_ITEM;
        }
        return type;
    }

    /**
     * Caches the head row's views once per inflated layout so each bind only sets text, images and
     * visibility.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {

        ImageView statusImage;
        TextView tipsText;
        // 收货信息
        TextView nameText;
        TextView phoneText;
        TextView addressText;

        // 状态信息
        RelativeLayout tipsLayout;
        TextView titleText1, titleText2, titleText3;
        RelativeLayout refundLayout;

        HeadViewHolder(View view) {
            super(view);
            statusImage = (ImageView) view.findViewById(R.id.bg_im); // 状态图标
            tipsText = (TextView) view.findViewById(R.id.tips_tv);

            nameText = (TextView) view.findViewById(R.id.name_tv);
            phoneText = (TextView) view.findViewById(R.id.phone_tv);
            addressText = (TextView) view.findViewById(R.id.address_tv);

            tipsLayout = (RelativeLayout) view.findViewById(R.id.head_tips);
            titleText1 = (TextView) view.findViewById(R.id.title_tv1); // 订单状态
            titleText2 = (TextView) view.findViewById(R.id.title_tv2); // 交易成功
            titleText3 = (TextView) view.findViewById(R.id.title_tv3); // 感谢
            // The refund layout doubles as the tap target for both refund listeners attached in
            // onBindViewHolder.
            refundLayout = (RelativeLayout) view.findViewById(R.id.tuikuanyaunyin_rl);
        }
    }

    /**
     * Holds one product row's image, name, price, count and part-number views; productImage is a
     * Fresco view loaded by URI.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout productLayout;
        SimpleDraweeView productImage;
        TextView productName;
        TextView productPrice;
        TextView productCount;
        TextView productSeries;

        ProductViewHolder(View view) {
            super(view);
            productLayout = (RelativeLayout) view.findViewById(R.id.relativelayout1);
            productImage = (SimpleDraweeView) view.findViewById(R.id.simple);
            productName = (TextView) view.findViewById(R.id.name);
            productPrice = (TextView) view.findViewById(R.id.price);
            productCount = (TextView) view.findViewById(R.id.count);
            productSeries = (TextView) view.findViewById(R.id.type);
        }
    }

    /**
     * Holds the bottom row's order details, price totals, logistics lines and the three action
     * buttons, which are plain TextViews used as buttons.
     */
    static class BottomViewHolder extends RecyclerView.ViewHolder {

        TextView remarkText, shippingFeeText, shippingTypeText;
        TextView orderCodeText, orderTimeText, refundTimeText, payMethodText, copyText; // 订单
        TextView totalPriceText, realPriceText; /* 总价 and 支付金额 */
        TextView refundButton, ensureButton, linkButton; // 操作按钮
        RelativeLayout logisticsLayout; // 物流信息整体
        TextView logisticsNameText, trackingNumberText, logisticsAddressText, sellerPhoneText, logisticsPhoneText;

        BottomViewHolder(View view) {
            super(view);
            remarkText = (TextView) view.findViewById(R.id.liuyan_tv);
            orderCodeText = (TextView) view.findViewById(R.id.order_code);
            orderTimeText = (TextView) view.findViewById(R.id.order_time);
            refundTimeText = (TextView) view.findViewById(R.id.refund_order_time);
            payMethodText = (TextView) view.findViewById(R.id.order_type);
            copyText = (TextView) view.findViewById(R.id.copy_textview);
            totalPriceText = (TextView) view.findViewById(R.id.total_price_tv);
            shippingFeeText= (TextView) view.findViewById(R.id.yunfei_price_tv);
            realPriceText = (TextView) view.findViewById(R.id.real_price);
            refundButton = (TextView) view.findViewById(R.id.refund_tv);
            ensureButton = (TextView) view.findViewById(R.id.ensure_tv);
            linkButton = (TextView) view.findViewById(R.id.link_tv);
            // The whole logistics group is toggled through this one layout, while its child lines
            // are hidden one by one.
            logisticsLayout = (RelativeLayout) view.findViewById(R.id.relativelayout4);
            logisticsNameText = (TextView) view.findViewById(R.id.wuliu_name);
            trackingNumberText = (TextView) view.findViewById(R.id.wuliu_code);
            logisticsAddressText = (TextView) view.findViewById(R.id.wuliu_address);
            sellerPhoneText = (TextView) view.findViewById(R.id.seller_phone);
            shippingTypeText= (TextView) view.findViewById(R.id.yunshu_type);
            logisticsPhoneText = (TextView) view.findViewById(R.id.wuliu_phone);
        }
    }

    /**
     * Receiver for order actions; the host sets it through setSubmitListener.
     */
    OnOrderActionListener submitListener;

    public void setSubmitListener(OnOrderActionListener listener) {
        submitListener = listener;
    }

    // 留言
    private String remark;

    public String getLiuyan() {
        return remark;
    }

    public void setLiuyan(String remark) {
        this.remark = remark;
    }

    /**
     * Callbacks for the bottom-row actions: the first three pass the whole order bean and the row
     * position, and onCopyClick passes only the text to copy.
     */
    public interface OnOrderActionListener {
        void onRefundClick(OrderInfoBean liveInfoBean, int position);

        void onActionClick(OrderInfoBean liveInfoBean, int position);

        void onCallClick(OrderInfoBean liveInfoBean, int position);

        void onCopyClick(String text);
    }

    private OnChoiceAddressListener choiceAddressListener;

    public void setChoiceAddressInterface(OnChoiceAddressListener choiceAddressListener) {
        this.choiceAddressListener = choiceAddressListener;
    }

    public interface OnChoiceAddressListener {
        void onChoiceAddress();
    }
}
