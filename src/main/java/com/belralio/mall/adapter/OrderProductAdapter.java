/*
 * Renders the products of an order list as RecyclerView rows, one row type per product bean. Each
 * bean says whether its row shows the order header and the footer. The footer shows the item count
 * and paid total and, depending on orderStatus and whether the viewer is the merchant, an action
 * button labelled to ship, remind or receive. Row and button taps go through
 * OrderProductItemClickListener and OrderProductActionClickListener, which read the
 * package-visible itemListener. setLiveInfo only stores the data.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.OrderListBean;
import com.belralio.mall.bean.OrderProductListBean;
import com.belralio.mall.http.MallRequest;

import app.storage.CommonUtils;

public class OrderProductAdapter extends RecyclerView.Adapter {

    private static final int ITEM_VIEW_TYPE = 1;

    private Context context;
    private OrderProductListBean data;
    private MallRequest httpClient = new MallRequest();
    /**
     * Fixed in the constructor and applied to every row, unlike the status text and color, which
     * come from each bean.
     */
    boolean isMerchant;
    /**
     * Only the values 2, 3 and 4 affect the footer's button and status color. Any other value
     * leaves both as set earlier in the bind.
     */
    int orderStatus;
    OnOrderProductClickListener itemListener;

    public OrderProductAdapter(Context context, int orderStatus, boolean isMerchant) {
        this.context = context;
        this.orderStatus = orderStatus;
        this.isMerchant = isMerchant;
    }

    public void setLiveInfo(OrderProductListBean data) {
        this.data = data;
    }

    /**
     * Both branches return 12, so every row takes 12 spans, a full row in a 12-column grid.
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
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, null);
            holder = new OrderProductAdapter.OrderProductViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderProductAdapter.OrderProductViewHolder) {
            final OrderProductAdapter.OrderProductViewHolder h = (OrderProductAdapter.OrderProductViewHolder) holder;
            // Assumes data is set. getItemCount reports 0 while it is null, so no bind happens
            // then.
            final OrderListBean.ListBean.ProductListBean item = data.getList().get(position);

            // Uri.parse throws on a null string, so every bean needs an image path.
            h.productImage.setImageURI(Uri.parse(item.getProduct_img()));
            h.productName.setText(item.getProduct_name());
            // The price is a string parsed with Double.valueOf, so a non-numeric price throws
            // NumberFormatException before formatting.
            h.priceView.setText(CommonUtils.formatPrice(Double.valueOf(item.getPrice())));
            h.seriesView.setText("件号：" + item.getSeries());
            h.orderCodeView.setText("订单编号：" + item.getMaster_order_sn());
            h.countView.setText("x" + item.getBuy_count());
            h.statusView.setText(item.getOrder_status_name());

            // Bean status "64" is drawn red and any other in the pop color; the footer branch
            // below can override this color. Because equals is called on the bean's value, a null
            // status throws.
            if (item.getOrder_status().equals("64")) {
                h.statusView.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                h.statusView.setTextColor(context.getResources().getColor(R.color.pop));
            }

            //标题部分
            if (item.isShowHead() == true) {
                h.headContainer.setVisibility(View.VISIBLE);
            } else {
                h.headContainer.setVisibility(View.GONE);
            }
            //尾部分
            if (item.isShowFoot() == true) {
                // For example, a merchant viewing orderStatus 2 gets "确认发货", a buyer gets "提醒发货"
                // at 2 and "确定收货" at 3, and status 4 only resets the color to pop.
                if (isMerchant) {
                    if (orderStatus == 2) {
                        h.actionContainer.setVisibility(View.VISIBLE);
                        h.actionButton.setText("确认发货");
                        h.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    if (orderStatus == 3) {
                        h.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    if (orderStatus == 4) {
                        h.statusView.setTextColor(context.getResources().getColor(R.color.pop));
                    }
                } else {
                    if (orderStatus == 2) {
                        h.actionContainer.setVisibility(View.VISIBLE);
                        h.actionButton.setText("提醒发货");
                        h.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    if (orderStatus == 3) {
                        h.actionContainer.setVisibility(View.VISIBLE);
                        h.actionButton.setText("确定收货");
                        h.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    if (orderStatus == 4) {
                        h.statusView.setTextColor(context.getResources().getColor(R.color.pop));
                    }
                }
                h.footContainer.setVisibility(View.VISIBLE);
                // Both totals come from the bean and are not computed here. A count of 3 and a
                // paid price of 120.00 show "共3件商品 合计：120.00元".
                h.descView.setText("共" + item.getTotal_count() + "件商品 合计：" + item.getOrder_paid_price() + "元");
            } else {
                // Hiding both blocks here keeps a recycled holder from still showing an earlier
                // row's footer or button.
                h.actionContainer.setVisibility(View.GONE);
                h.footContainer.setVisibility(View.GONE);
            }

            // New listeners are made on every bind so they capture this row's bean and position,
            // not those of a recycled row.
            h.itemContainer.setOnClickListener(new OrderProductItemClickListener(this, item));

            h.actionButton.setOnClickListener(new OrderProductActionClickListener(this, item, position));
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {

            return data.getList().size();
        }
        return 0;
    }

    public void setItemListener(OnOrderProductClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE;
    }

    /**
     * Holds the views of item_order_list; the head, item, foot and action blocks are
     * RelativeLayouts shown or hidden per bean.
     */
    static class OrderProductViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout headContainer, itemContainer, footContainer, actionContainer;
        TextView productName, seriesView;
        TextView storeView, priceView, changeStoreView, statusView, actionButton;
        TextView orderCodeView, countView, descView;
        SimpleDraweeView productImage;

        OrderProductViewHolder(View itemView) {
            super(itemView);
            headContainer = (RelativeLayout) itemView.findViewById(R.id.relativelayout1);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.relativelayout2);
            footContainer = (RelativeLayout) itemView.findViewById(R.id.relativelayout6);
            actionContainer = (RelativeLayout) itemView.findViewById(R.id.relativelayout3);
            productImage = (SimpleDraweeView) itemView.findViewById(R.id.simple);
            productName = (TextView) itemView.findViewById(R.id.name);
            priceView = (TextView) itemView.findViewById(R.id.price);
            storeView = (TextView) itemView.findViewById(R.id.store);
            seriesView = (TextView) itemView.findViewById(R.id.type);
            statusView = (TextView) itemView.findViewById(R.id.status_tv);
            actionButton = (TextView) itemView.findViewById(R.id.ensure_tv);
            changeStoreView = (TextView) itemView.findViewById(R.id.change_store);
            actionContainer = (RelativeLayout) itemView.findViewById(R.id.relativelayout3);
            orderCodeView = (TextView) itemView.findViewById(R.id.code);
            countView = (TextView) itemView.findViewById(R.id.number_tv);
            descView = (TextView) itemView.findViewById(R.id.des_tv);
        }
    }

    /**
     * onProductClick gets taps on the product row, and onProductAction gets action button taps
     * along with the position the row had when it was bound.
     */
    public interface OnOrderProductClickListener {
        void onProductClick(final OrderListBean.ListBean.ProductListBean productItem);

        void onProductAction(final OrderListBean.ListBean.ProductListBean productItem, int position);
    }

}
