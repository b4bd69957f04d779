/*
 * Handles the price button of a PublishListAdapter row. When the adapter's mode is 1 or 2, the tap
 * opens AccInfoActivity in edit mode for the row's item id. In any other mode it goes to
 * onChangePriceClick with the bean and position, if a listener is set.
 */
package com.belralio.mall.adapter;

import android.content.Intent;
import android.view.View;

import com.belralio.mall.activity.AccInfoActivity;
import com.belralio.mall.bean.PublishResolve;

class PublishChangePriceClickListener implements View.OnClickListener {
    final PublishListAdapter adapter;
    final PublishResolve.ListBean bean;
    final int position;
    PublishChangePriceClickListener(PublishListAdapter adapter,PublishResolve.ListBean bean,int position){
        this.adapter=adapter;
        this.bean=bean;
        this.position=position;
    }
    @Override
    public void onClick(View view) {
        // In modes 1 and 2 the button opens the item editor instead
        if (this.adapter.mode == 2 || this.adapter.mode == 1) {
            // These modes match the ones where PublishListAdapter relabels this button for
            // editing, and this branch runs even when no listener is set.
            Intent intent = new Intent(adapter.context, AccInfoActivity.class);
            intent.putExtra("isEdit", true);
            // The item's id tells the editor which entry to load.
            intent.putExtra("id", this.bean.getId());
            adapter.context.startActivity(intent);
        } else if (adapter.itemListener != null) {
            adapter.itemListener.onChangePriceClick(bean, position);
        }
    }
}
