/*
 * When the bound view in ComInfoActivity is tapped, opens WebViewActivity on a fixed policy page
 * address, passed under the "url" extra.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.view.View;

class ComInfoPolicyClickListener implements View.OnClickListener {
    final ComInfoActivity activity;

    ComInfoPolicyClickListener(ComInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", "http://api.mall.example/v13/login/agreement/policy");
        activity.startActivity(intent);
    }
}
