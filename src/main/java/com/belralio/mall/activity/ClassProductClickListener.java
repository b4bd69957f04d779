/*
 * Opens ProductInfoActivity for the product tapped in ClassFragment's list, passing the product's
 * id as the "id" extra.
 */
package com.belralio.mall.activity;

import android.content.Intent;

import com.belralio.mall.adapter.ProductListAdapter;
import com.belralio.mall.bean.ProductListResolve;

class ClassProductClickListener implements ProductListAdapter.OnItemClickListener {
    final ClassFragment fragment;

    ClassProductClickListener(ClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ProductListResolve.ListBean bean) {
        // The fragment's host activity is the context for the Intent, and the fragment itself
        // starts it.
        Intent intent = new Intent(fragment.getActivity(), ProductInfoActivity.class);
        intent.putExtra("id", bean.getId());
        fragment.startActivity(intent);
    }
}
