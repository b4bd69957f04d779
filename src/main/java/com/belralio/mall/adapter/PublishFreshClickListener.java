/*
 * Forwards a tap on a row's refresh button to onRefreshClick on the publish list listener, with
 * the bean and position captured when the row was bound; nothing happens if no listener is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.PublishResolve;

class PublishFreshClickListener implements View.OnClickListener {
    final PublishListAdapter adapter;
    final PublishResolve.ListBean bean;
    final int position;
    PublishFreshClickListener(PublishListAdapter adapter,PublishResolve.ListBean bean,int position){
        this.adapter = adapter;
        this.bean=bean;
        this.position=position;
    }
    @Override
    public void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onRefreshClick(bean, position);
        }
    }
}
