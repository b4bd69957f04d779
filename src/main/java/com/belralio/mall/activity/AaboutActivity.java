/*
 * Shows the about screen: a title, the app version text from CommonUtils.getVersionName, and a
 * xieyi view that opens a fixed agreement page in WebViewActivity when tapped.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.storage.CommonUtils;
import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragmentActivity;

public class AaboutActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView versionName;
    private TextView xieyi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setStyledTitle("关于我们", true);
        versionName = findViewById(R.id.version_name);
        versionName.setText("当前版本："+ CommonUtils.getVersionName(this));
        xieyi=findViewById(R.id.xieyi);
        xieyi.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Only the xieyi view registers this listener in onCreate; any other view id is ignored
        // and starts nothing.
        if (v.getId() == R.id.xieyi) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "http://api.mall.example/v13/login/agreement/user ");
            startActivity(intent);
        }
    }
}
