/*
 * Forwards a tap on a row's stock button to the publish list listener's onChangeStoreClick, with
 * the row's bean and its position at bind time; without a listener the tap is dropped.
 */
package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.PublishResolve;

class PublishChangeStoreClickListener implements View.OnClickListener {
    final PublishListAdapter adapter;
    final PublishResolve.ListBean bean;
    final int position;
    PublishChangeStoreClickListener(PublishListAdapter adapter,PublishResolve.ListBean bean,int position){
        this.adapter=adapter;
        this.bean=bean;
        this.position=position;
    }
    @Override
    public void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onChangeStoreClick(bean, position);
        }
    }
}
