/*
 * Handles the actions on each row of the user's published listings. A tap opens the product page.
 * Refresh resends the current price and stock. Price and stock edits open a centred
 * `EditStoreDialog` whose confirm listener carries the row position and bean, and then records the
 * edit on the activity and calls the API.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.view.Gravity;

import com.belralio.mall.adapter.PublishListAdapter;
import com.belralio.mall.bean.PublishResolve;
import com.belralio.mall.View.EditStoreDialog;

class PublishItemListener implements PublishListAdapter.OnPublishActionListener {
    final MyPublishListActivity activity;

    PublishItemListener(MyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PublishResolve.ListBean bean) {
        Intent intent = new Intent(activity, ProductInfoActivity.class);
        intent.putExtra("id", bean.getId());
        activity.startActivity(intent);
    }

    @Override
    public void onChangePriceClick(PublishResolve.ListBean bean, int position) {
        // The dialog is created with mode 2 for price edits and mode 1 for stock edits. It is
        // stored on the activity, replacing any earlier dialog reference.
        activity.editDialog = new EditStoreDialog(activity, 2);
        activity.editDialog.getWindow().setGravity(Gravity.CENTER);
        activity.editDialog.show();
        // The listener is attached after `show()`; the confirm callback only fires once the user
        // acts, so the order does not drop input.
        activity.editDialog.setListener(new PublishEditPriceListener(this, position, bean));
    }

    @Override
    public void onRefreshClick(PublishResolve.ListBean bean, int position) {
        // Refresh sends the listing's existing price and stock unchanged.
        activity.api.refreshListing(bean.getId(), bean.getPrice(), bean.getStore());
    }

    @Override
    public void onChangeStoreClick(PublishResolve.ListBean bean, int position) {
        activity.editDialog = new EditStoreDialog(activity, 1);
        activity.editDialog.getWindow().setGravity(Gravity.CENTER);
        activity.editDialog.show();
        activity.editDialog.setListener(new PublishEditStoreListener(this, position, bean));
    }
}
