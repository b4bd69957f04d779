/*
 * Starts TiaoKuanActivity from the first parameter photo with the product serialized by Gson as
 * "data". It also sets the boolean "canshu" to true, which the banner click leaves out.
 */
package com.belralio.mall.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.belralio.mall.activity.TiaoKuanActivity;

class PhotoOneClickListener implements View.OnClickListener {
    final ProductDetailAdapter adapter;

    PhotoOneClickListener(ProductDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, TiaoKuanActivity.class);
        intent.putExtra("data", new Gson().toJson(this.adapter.product));
        intent.putExtra("canshu", true);
        this.adapter.context.startActivity(intent);
    }
}
