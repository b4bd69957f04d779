package com.belralio.mall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.ShoppingCarProductBean;
import com.belralio.mall.bean.ShoppingCarStore;

import app.storage.CommonUtils;

import java.util.List;
import java.util.Map;

/**
 * Feeds an expandable cart list in which each group is a store and each child is a product.
 * Children are found by turning the store's sid into a string key for productsByStore and indexing
 * that list by child position, so every store needs an entry in the map. getChildView binds
 * product fields and attaches fresh click handlers each time, and those handlers read the three
 * listener fields. The listeners are checked for null nowhere, so they must be set before the user
 * taps a row.
 */
public class ShoppingCarAdapter extends BaseExpandableListAdapter {
    CartCheckListener checkListener;
    private CartDeleteListener deleteListener;
    CartModifyListener modifyListener;
    /**
     * Keyed by sid + "", so sid 12 is looked up as "12"; the stores list fixes the group order.
     */
    Map<String, List<ShoppingCarProductBean.ListBean>> productsByStore;
    List<ShoppingCarStore> stores;
    private Context context;

    public interface CartCheckListener {
        void onChildChecked(int groupPosition, int childPosition, boolean isChecked);

        void onGroupChecked(int groupPosition, boolean isChecked);
    }

    public interface CartDeleteListener {
        void onDelete(int groupPosition, int childPosition);
    }

    public interface CartModifyListener {
        void onAddClicked(int groupPosition, int childPosition, View countView, boolean isChecked);

        void onProductClicked(String productId);

        void onSubClicked(int groupPosition, int childPosition, View countView, boolean isChecked);
    }

    public ShoppingCarAdapter(List<ShoppingCarStore> stores, Map<String, List<ShoppingCarProductBean.ListBean>> productsByStore, Context context) {
        this.stores = stores;
        this.productsByStore = productsByStore;
        this.context = context;
    }

    public void setCheckInterface(CartCheckListener cartCheckListener) {
        this.checkListener = cartCheckListener;
    }

    public void setDeleteInterface(CartDeleteListener cartDeleteListener) {
        this.deleteListener = cartDeleteListener;
    }

    public void setModifyCountInterface(CartModifyListener cartModifyListener) {
        this.modifyListener = cartModifyListener;
    }

    public int getGroupCount() {
        return this.stores.size();
    }

    public int getChildrenCount(int groupPosition) {
        // A store without a map entry gets null here, and the call throws a NullPointerException.
        return this.productsByStore.get(this.stores.get(groupPosition).getSid() + "").size();
    }

    public Object getGroup(int groupPosition) {
        return this.stores.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.productsByStore.get(this.stores.get(groupPosition).getSid() + "").get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return this.stores.get(groupPosition).getSid();
    }

    public long getChildId(int groupPosition, int childPosition) {
        // The product id must be a decimal string, so "1005" gives 1005; any other text throws
        // NumberFormatException.
        return Long.parseLong(this.productsByStore.get(this.stores.get(groupPosition).getSid() + "").get(childPosition).getId());
    }

    public boolean hasStableIds() {
        // Tells the list not to rely on these ids staying with the same item across data changes.
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        CartGroupHolder cartGroupHolder;
        // A null view means a fresh row; otherwise the recycled row keeps its holder in the view
        // tag.
        if (view == null) {
            cartGroupHolder = new CartGroupHolder();
            view = View.inflate(this.context, R.layout.shopcar_group_item, null);
            view.setTag(cartGroupHolder);
        } else {
            cartGroupHolder = (CartGroupHolder) view.getTag();
        }
        return view;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        CartChildHolder cartChildHolder;
        // Views are looked up once per inflated row and stored in the holder through the view's
        // tag, so recycled rows skip the lookups.
        if (view == null) {
            cartChildHolder = new CartChildHolder();
            view = View.inflate(this.context, R.layout.shopcar_child_item, null);
            cartChildHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_product);
            cartChildHolder.image = (SimpleDraweeView) view.findViewById(R.id.simple);
            cartChildHolder.deleteView = (TextView) view.findViewById(R.id.delete_action);
            cartChildHolder.nameView = (TextView) view.findViewById(R.id.name);
            cartChildHolder.priceView = (TextView) view.findViewById(R.id.price);
            cartChildHolder.addButton = (Button) view.findViewById(R.id.add);
            cartChildHolder.subButton = (Button) view.findViewById(R.id.sub);
            cartChildHolder.countView = (TextView) view.findViewById(R.id.numb);
            cartChildHolder.typeView = (TextView) view.findViewById(R.id.type);
            cartChildHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.relativelayout1);
            cartChildHolder.simpleTextView = (TextView) view.findViewById(R.id.simple_tv);
            view.setTag(cartChildHolder);
        } else {
            cartChildHolder = (CartChildHolder) view.getTag();
        }
        ShoppingCarProductBean.ListBean listBean = (ShoppingCarProductBean.ListBean) getChild(groupPosition, childPosition);
        Log.e("product", String.valueOf(listBean));
        // The text fields, checkbox state, and the check and delete handlers are set only for a
        // non-null product.
        if (listBean != null) {
            cartChildHolder.nameView.setText(listBean.getName());
            cartChildHolder.priceView.setText("￥" + CommonUtils.formatPrice(listBean.getPrice()));
            cartChildHolder.countView.setText(listBean.getCount() + "");
            // The checkbox state comes from the bean, which CartCheckClickListener updates on each
            // tap, so recycled rows show each product's own state.
            cartChildHolder.checkBox.setChecked(listBean.isChoosed());
            cartChildHolder.image.setImageURI(listBean.getPhoto());
            cartChildHolder.typeView.setText("件号：" + listBean.getP_series());
            cartChildHolder.checkBox.setOnClickListener(new CartCheckClickListener(this, listBean, cartChildHolder, groupPosition, childPosition));
            cartChildHolder.deleteView.setOnClickListener(new CartDeleteClickListener(this, groupPosition, childPosition));
        }
        // New handlers are made on every bind, so each one holds the positions and holder of the
        // row just bound, replacing those from the view's previous use.
        cartChildHolder.itemLayout.setOnClickListener(new CartItemClickListener(this, listBean));
        cartChildHolder.simpleTextView.setOnClickListener(new CartNameClickListener(this, listBean));
        cartChildHolder.addButton.setOnClickListener(new CartAddClickListener(this, groupPosition, childPosition, cartChildHolder));
        cartChildHolder.subButton.setOnClickListener(new CartSubClickListener(this, groupPosition, childPosition, cartChildHolder));
        cartChildHolder.image.setOnClickListener(new CartEmptyClickListener(this));
        return view;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable to the list, so row taps are handled only by the
        // handlers set in getChildView.
        return false;
    }

    public void deleteChild(String productId, int groupPosition, int childPosition) {
        // The delete listener is notified first, and the toast is shown once onDelete returns.
        this.deleteListener.onDelete(groupPosition, childPosition);
        Toast.makeText(this.context, "删除成功", Toast.LENGTH_SHORT).show();
    }

    private class CartGroupHolder {
        private CartGroupHolder() {
        }
    }

    /**
     * Filled once per inflated child view and read back through the view's tag; the cart click
     * handlers reach countView and checkBox through it.
     */
    class CartChildHolder {
        Button addButton;
        CheckBox checkBox;
        TextView countView;
        SimpleDraweeView image;
        RelativeLayout itemLayout;
        TextView nameView;
        TextView priceView;
        TextView simpleTextView;
        Button subButton;
        TextView deleteView;
        TextView typeView;

        private CartChildHolder() {
        }
    }
}
