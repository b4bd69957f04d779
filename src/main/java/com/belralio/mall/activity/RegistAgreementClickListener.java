/*
 * Opens WebViewActivity from RegistActivity on the user agreement page, whose address is passed as
 * the "url" extra.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.view.View;

class RegistAgreementClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistAgreementClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", "http://api.example/v13/login/agreement/user ");
        activity.startActivity(intent);
    }
}
