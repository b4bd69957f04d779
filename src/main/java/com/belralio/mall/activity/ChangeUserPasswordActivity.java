/*
 * Lets the user change the password through two fields; ChangePasswordClickListener, given this
 * activity, handles the submit button. A successful InfoBean reply, delivered by EventBus while
 * registered, stores the confirm field's text as the password in the SessionManager login and
 * closes the screen. A failure shows the reply's message.
 */
package com.belralio.mall.activity;

import android.os.Bundle;
import android.widget.TextView;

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

public class ChangeUserPasswordActivity extends BaseFragmentActivity {
    GEditText passwordEdit;
    GEditText confirmPasswordEdit;
    MallRequest api;
    private TextView submitButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout and request object are set up, so it is listening before
        // any submit can happen.
        EventBusManager.getInstance().register(this);
        setContentView(R.layout.change_password_info);
        setStyledTitle("修改密码", true);
        api = new MallRequest();
        passwordEdit = findViewById(R.id.et_password_reg);
        confirmPasswordEdit = findViewById(R.id.et_password_reg2);
        submitButton = findViewById(R.id.btn_regist_submit);
        submitButton.setOnClickListener(new ChangePasswordClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventInfo(InfoBean event) {
        if (event.isSuccess()) {
            LoginResolve loginInfo = SessionManager.getLogin();
            // Only the confirm field is stored, and its text is read when the reply arrives.
            loginInfo.setPassword(confirmPasswordEdit.getText().toString());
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
