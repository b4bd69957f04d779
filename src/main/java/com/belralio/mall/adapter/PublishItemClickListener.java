/*
 * Reports a tap on a whole publish list row through onItemClick with that row's bean; the listener
 * is read at tap time, and the tap is ignored while it is null.
 */
package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.PublishResolve;

class PublishItemClickListener implements View.OnClickListener {
    final PublishListAdapter adapter;
    final PublishResolve.ListBean bean;
    PublishItemClickListener(PublishListAdapter adapter,PublishResolve.ListBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }
    @Override
    public void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(bean);
        }
    }
}
