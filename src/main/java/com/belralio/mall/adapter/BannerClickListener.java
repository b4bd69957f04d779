/*
 * Opens TiaoKuanActivity on any banner tap with the adapter's product as Gson JSON under "data".
 * The tapped content and position are ignored, and no "canshu" flag is added.
 */
package com.belralio.mall.adapter;

import android.content.Intent;

import com.google.gson.Gson;
import com.belralio.mall.activity.TiaoKuanActivity;
import com.belralio.mall.widget.banner.BannerView2;

class BannerClickListener implements BannerView2.OnBannerClickListener
{
    final ProductDetailAdapter adapter;

    BannerClickListener(ProductDetailAdapter adapter) {
        this.adapter = adapter;
    }

	 @Override
	 public void onBannerClick(String content, int position) {
			Intent intent = new Intent( this. adapter.context, TiaoKuanActivity.class);
			intent.putExtra("data",new Gson(). toJson( this. adapter.product));
			 this. adapter.context.startActivity(intent);		
        }
}
