/*
 * Lets the user change the nickname. The right title button sends the edit box text when it is not
 * empty. A successful InfoBean reply copies that same text into the stored login through
 * SessionManager and closes the screen. Replies reach onEventInfo through EventBus while the
 * activity is registered, from onCreate to onDestroy.
 */
package com.belralio.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belralio.mall.R;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.InfoBean;
import com.belralio.mall.bean.LoginResolve;
import com.belralio.mall.http.MallRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeUserInfoActivity extends BaseFragmentActivity {
    private GEditText nicknameEdit;
    private MallRequest api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.getInstance().register(this);
        setContentView(R.layout.change_user_info);
        setStyledTitle("修改昵称", true);
        setRightText("确定");
        api = new MallRequest();
        nicknameEdit = findViewById(R.id.et_nicheng_reg);
    }

    @Override
    public void onRightBtnClick(View v) {
        super.onRightBtnClick(v);
        // Empty input is ignored with no message.
        if (TextUtils.isEmpty(nicknameEdit.getText().toString())) {
            return;
        }
        api.updateNickname(nicknameEdit.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventInfo(InfoBean event) {
        if (event.isSuccess()) {
            LoginResolve loginInfo = SessionManager.getLogin();
            // The text is read again when the reply arrives, so it is whatever the field holds at
            // that moment, not what was sent with the request.
            loginInfo.setNikename(nicknameEdit.getText().toString());
            SessionManager.setLogin(loginInfo);
            showToast("修改成功");
            this.finish();
        } else {
            showToast(event.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
