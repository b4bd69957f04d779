/*
 * Forwards the tap to the adapter's modifyCountListener.onSubClick(); that listener must be set
 * before any tap.
 */
package com.belralio.mall.adapter;

import android.view.View;

class SubClickListener implements View.OnClickListener
{
	final ProductDetailAdapter adapter;

	SubClickListener (ProductDetailAdapter adapter) {
		this.adapter =  adapter;
	}

	@Override
	public void onClick(View view) {
		this.adapter.modifyCountListener.onSubClick();
	}
  
}
