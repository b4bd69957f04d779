/*
 * Forwards the tap to the adapter's modifyCountListener.onAddClick(); that listener must be set
 * before any tap.
 */
package com.belralio.mall.adapter;

import android.view.View;

class AddClickListener implements View.OnClickListener
{
	final ProductDetailAdapter adapter;

	AddClickListener  (ProductDetailAdapter adapter) {
		this.adapter =  adapter;
	}

	@Override
	public void onClick(View view) {
		this.adapter.modifyCountListener.onAddClick();
	}
  
}
