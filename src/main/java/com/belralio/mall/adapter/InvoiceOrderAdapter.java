/*
 * Shows orders grouped under stores in an expandable list. Groups come from a list of
 * ShoppingCarStore. Each group's children are found in childrenMap under the store's sid turned
 * into a string, so every group and child lookup goes through that key. A child row shows an
 * order's time, number, summed item count and amount, plus a checkbox. Checkbox taps update the
 * order's checked flag and are reported through checkListener. Deletion and count changes are
 * handed to listener interfaces that callers register through the setters.
 */
package com.belralio.mall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.mall.R;
import com.belralio.mall.bean.ShoppingCarStore;

import java.util.List;
import java.util.Map;

public class InvoiceOrderAdapter extends BaseExpandableListAdapter {
    private List<ShoppingCarStore> groups;
    private Map<String, List<InvoiceOrderListBean.OrderItem>> childrenMap;
    private Context context;

    public InvoiceOrderAdapter(List<ShoppingCarStore> groups, Map<String, List<InvoiceOrderListBean.OrderItem>> childrenMap, Context context) {
        super();
        this.groups = groups;
        this.childrenMap = childrenMap;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The sid is turned into a string with + "" because childrenMap is keyed by String. Every
        // group's sid is expected to have an entry in the map.
        String sid = groups.get(groupPosition).getSid() + "";
        return childrenMap.get(sid).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String sid = groups.get(groupPosition).getSid() + "";
        return childrenMap.get(sid).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The numeric sid doubles as the group id.
        return groups.get(groupPosition).getSid();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        String sid = groups.get(groupPosition).getSid() + "";
        // The child id is the master order number parsed as a long, so that string must parse as a
        // long, or Long.valueOf throws NumberFormatException.
        return Long.valueOf(childrenMap.get(sid).get(childPosition).getMasterOrderSn());
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        StoreViewHolder groupHolder = null;
        // convertView reuse: a holder is created and tagged only when no recycled view is passed
        // in; otherwise the tagged holder is read back.
        if (convertView == null) {
            groupHolder = new StoreViewHolder();
            convertView = View.inflate(context, R.layout.shopcar_group_item, null);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (StoreViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = View.inflate(context, R.layout.piao_child_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_product);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
            holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_tv);
            holder.countText = (TextView) convertView.findViewById(R.id.count_tv);
            holder.priceText = (TextView) convertView.findViewById(R.id.price);

            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // getChild goes through the same sid lookup as getChildrenCount.
        final InvoiceOrderListBean.OrderItem cartItem = (InvoiceOrderListBean.OrderItem) getChild(groupPosition, childPosition);
        Log.e("product", String.valueOf(cartItem));
        if (cartItem != null) {
            holder.timeText.setText(cartItem.getCreateTime());
            holder.orderCodeText.setText("订单编号"+cartItem.getMasterOrderSn());
            // The item count is the sum of every product's buy count parsed as an int. Buy counts
            // "2" and "3" show as 5 followed by the unit suffix. A non-numeric count makes
            // Integer.parseInt throw NumberFormatException.
            int count = 0;
            for (InvoiceOrderListBean.OrderItem.OrderItemProduct product : cartItem.getProductList()) {
                count += Integer.parseInt(product.getBuyCount());
            }
            holder.countText.setText(count + "件");
            // The checkbox state always comes from the model, so a recycled row never keeps the
            // previous order's tick.
            holder.checkBox.setChecked(cartItem.isChecked());
            holder.priceText.setText(""+cartItem.getAmount());

            // A fresh listener on each bind stores this row's order and positions, replacing the
            // one a recycled view carried.
            holder.checkBox.setOnClickListener(new InvoiceOrderCheckListener(this,cartItem,holder,groupPosition, childPosition));
        }
        return convertView;
    }

    /**
     * Package-private so InvoiceOrderCheckListener can call it; set through setCheckInterface.
     */
    OnCheckListener checkListener;

    public void setCheckInterface(OnCheckListener listener) {
        this.checkListener = listener;
    }




    private DeleteListener deleteListener;

    public void setDeleteInterface(DeleteListener deleteInterface) {
        this.deleteListener = deleteInterface;
    }

    public void deleteChild(String sid, final int groupPosition, int childPosition) {
        // Expects deleteListener to have been set; the positions are passed to it before the
        // confirmation toast is shown.
        deleteListener.onDelete(groupPosition, childPosition);
        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
    }

    private class StoreViewHolder {

    }

    class OrderViewHolder {
        CheckBox checkBox;
        TextView timeText;
        TextView orderCodeText;
        TextView countText;
        TextView priceText;
    }

    public interface DeleteListener {
        void onDelete(int groupPosition, int childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    public interface OnCheckListener {
        void onCheckChild(int groupPosition, int childPosition, boolean isChecked);

        void onCheckGroup(int groupPosition, boolean isChecked);
    }

    private ModifyCountListener modifyListener;

    public void setModifyCountInterface(ModifyCountListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    public interface ModifyCountListener {
        void onIncrease(int groupPosition, int childPosition, View v, boolean isChecked);

        void onDecrease(int groupPosition, int childPosition, View v, boolean isChecked);
    }
}
