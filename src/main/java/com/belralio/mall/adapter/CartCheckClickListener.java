/*
 * Handles a tap on a cart row's product checkbox. It copies the box's new state into the product
 * bean, mirrors it on the holder's box, and reports it with the row's positions to the adapter's
 * checkListener.
 */
package com.belralio.mall.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.belralio.mall.bean.ShoppingCarProductBean;

class CartCheckClickListener implements View.OnClickListener {

    final ShoppingCarAdapter owner;
    final ShoppingCarProductBean.ListBean product;
    final ShoppingCarAdapter.CartChildHolder holder;
    final int groupPosition;
    final int childPosition;

    CartCheckClickListener(ShoppingCarAdapter adapter, ShoppingCarProductBean.ListBean listBean, ShoppingCarAdapter.CartChildHolder cartChildHolder, int groupPosition, int childPosition) {
        this.owner = adapter;
        this.product = listBean;
        this.holder = cartChildHolder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The view is the checkbox this handler was set on, and storing its state in the bean lets
        // the next bind restore it through isChoosed.
        this.product.setChoosed(((CheckBox) view).isChecked());
        this.holder.checkBox.setChecked(((CheckBox) view).isChecked());
        this.owner.checkListener.onChildChecked(this.groupPosition, this.childPosition, ((CheckBox) view).isChecked());
    }
}
