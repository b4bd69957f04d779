/*
 * Binds a phone number to the account described by the WechatUserinfoBean parsed from the data
 * extra. The user first requests a verification code; on success, a countdown runnable is posted
 * to the shared handler. Submit stays disabled until phone, password and code are all non-empty,
 * and afterTextChanged rechecks this for all three fields. Submitting validates the input, sends
 * the bind request with the bean's openid, nickname and headimgurl, and shows a progress dialog
 * that the bind reply dismisses. A successful reply is copied into a LoginResolve and stored
 * through SessionManager, and then the screen finishes.
 */
package com.belralio.mall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.storage.ByteLengthFilter;
import app.storage.CommonUtils;
import app.storage.DialogUtils;
import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.BindBean;
import com.belralio.mall.bean.LoginResolve;
import com.belralio.mall.bean.PhoneVerficode;
import com.belralio.mall.bean.WechatUserinfoBean;
import com.belralio.mall.http.MallRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener {
    private GEditText phoneEdit;
    private GEditText passwordEdit;
    private GEditText codeEdit;
    private TextView submitButton;
    private MallRequest api;
    Button countdownButton;
    private Dialog loadingDialog;
    Handler handler = new Handler();
    final AtomicBoolean countdownActive = new AtomicBoolean(true);
    /**
     * Passed to ByteLengthFilter on the phone field, capping input at 11 as that filter measures
     * length.
     */
    static final int phoneMaxLength = 11;
    WechatUserinfoBean wechatUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_layout);
        // The data extra must hold the JSON of a WechatUserinfoBean; its openid, nickname and
        // headimgurl are sent with the bind request.
        wechatUserInfo = new Gson().fromJson(getIntent().getStringExtra("data"),WechatUserinfoBean.class);
        setTitle("绑定手机号");
        EventBusManager.getInstance().register(this);
        api = new MallRequest();
        phoneEdit =  findViewById(R.id.et_phonenum_reg);
        passwordEdit =  findViewById(R.id.et_pwd_phone_reg);
        codeEdit =  findViewById(R.id.et_verfi_code_phone_req);
        countdownButton = findViewById(R.id.btn_timecount);
        submitButton = findViewById(R.id.btn_regist_submit);
        countdownButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Starts disabled; afterTextChanged enables it once all three fields have text.
        submitButton.setEnabled(false);
        phoneEdit.setFilters(new InputFilter[]{new ByteLengthFilter(phoneMaxLength)});
        // The same watcher is attached to all three fields, so any edit rechecks the submit
        // button.
        phoneEdit.addTextChangedListener(this);
        passwordEdit.setFilters(new InputFilter[]{new NoSpaceFilter()});
        passwordEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_timecount:
                // The network check comes first, so neither the phone checks nor the request run
                // offline.
                if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
                    Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    Toast.makeText(this, R.string.text_phone_isempty, Toast.LENGTH_SHORT).show();
                } else if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    Toast.makeText(this, R.string.text_input_rightphone, Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts only when the reply to this request succeeds, in
                    // onEventVerficode.
                    api.sendVerifyCode(phoneEdit.getText().toString(),"bind");

                }
                break;
            case R.id.btn_regist_submit:
                if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
                    Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                submit();
                break;
        }
    }

    /**
     * 提交绑定
     */
    private void submit() {
        // The progress dialog is shown only when validation passes, after the request call.
        if (validateInput()) {
            if (api != null) {
                api.bindOauthPhone(this,wechatUserInfo.openid,wechatUserInfo.nickname,
                        wechatUserInfo.headimgurl, phoneEdit.getText().toString(), codeEdit.getText().toString(),
                        passwordEdit.getText().toString());
            }
            loadingDialog = DialogUtils.showProgressDialog(this, false, false);
        }
    }

    /**
     * 校验输入内容
     */
    private boolean validateInput() {
        // An empty phone fails with no toast; submit is normally disabled in that case anyway.
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            return false;
        } else if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            Toast.makeText(this, R.string.text_input_rightphone, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            int length = passwordEdit.getText().toString().length();
            // The password must be 6 to 16 characters inclusive: 5 or 17 is rejected, while 6 and
            // 16 pass. The code field is not checked here beyond the non-empty rule on the button.
            if (length < 6 || length > 16) {
                Toast.makeText(this, R.string.text_alert_regpwd_error, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginRs(BindBean event) {
        if (event.isSuccess()) {
            Gson gson = new Gson();
            BindBean mrLoginBean = gson.fromJson(event.getMy_contentJson().toString(), BindBean.class);
            // The dialog is dismissed on both outcomes, so a failed bind does not leave the
            // progress dialog up.
            DialogUtils.dismissDialog(loadingDialog);
            saveLogin(mrLoginBean);
        } else {
            DialogUtils.dismissDialog(loadingDialog);
            // Failure text comes from the error object rather than from getMessage on the event.
            Toast.makeText(this, event.getErrorObject().getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVerficode(PhoneVerficode event) {
        if (event.isSuccess()) {
            Toast.makeText(this, R.string.text_send_success, Toast.LENGTH_SHORT).show();
            // The countdown starts only after the server confirms the code was sent.
            startCountdown();
        } else {
            Toast.makeText(this, event.getErrorObject().getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the user info from the bind reply into a LoginResolve, adds the password typed here,
     * stores it as the current login and closes the screen.
     */
    void saveLogin(BindBean mrLoginBean) {
        LoginResolve loginResolve = new LoginResolve();
        loginResolve.setId(mrLoginBean.getUserinfo().getId());
        loginResolve.setUsername(mrLoginBean.getUserinfo().getUsername());
        loginResolve.setNikename(mrLoginBean.getUserinfo().getNikename());
        loginResolve.setName(mrLoginBean.getUserinfo().getName());
        loginResolve.setHead_ico(mrLoginBean.getUserinfo().getHead_ico());
        loginResolve.setAuthcode(mrLoginBean.getUserinfo().getAuthcode());
        loginResolve.setBind_phone(mrLoginBean.getUserinfo().getBind_phone());
        loginResolve.setIs_bind_phone(mrLoginBean.getUserinfo().getIs_bind_phone());
        loginResolve.setBind_email(mrLoginBean.getUserinfo().getBind_email());
        loginResolve.setIs_bind_email(mrLoginBean.getUserinfo().getIs_bind_email());
        loginResolve.setPassword(passwordEdit.getText().toString());
        SessionManager.setLogin(loginResolve);
        finish();
    }

    private void startCountdown() {
        // Resets the flag before posting the first countdown step.
        countdownActive.set(true);
        handler.post(new BindCountdownRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback on the handler, including queued countdown steps, so none
        // of them runs after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBusManager.getInstance().unregister(this);
    }

    protected final boolean checkEditText(EditText editText) {
        return false;
    }

    @Override
    protected boolean usesAltTitleBar() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is enabled only when all three fields are non-empty; for example, clearing the
        // code field disables it again.
        if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(passwordEdit.getText().toString())
                || TextUtils.isEmpty(codeEdit.getText().toString())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    CharSequence filterChinese(String resource) {
        // Drops text whose byte length per CommonUtils.getByteLength is 2 or more and keeps
        // anything shorter; NoSpaceFilter calls it one character at a time.
        if (CommonUtils.getByteLength(resource) >= 2) {
            return "";
        } else {
            return resource;
        }
    }

    /**
     * Password input filter: returning an empty string rejects the inserted text, and returning
     * another string replaces it.
     */
    class NoSpaceFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source == null)
                return "";
            //空格
            if (source.toString().equals(" ") || source.toString().equals(" ")) {
                // Only an insertion that is exactly one of the two space literals is refused with
                // this toast; longer inserted text goes on to the per-character loop.
                Toast.makeText(BindActivity.this, R.string.text_no_space, Toast.LENGTH_SHORT).show();
                return "";
            }
            //中文
            StringBuilder buffer = new StringBuilder();
            // Rebuilds the inserted text from each character that filterChinese keeps, so a pasted
            // run loses every character measured at 2 or more bytes.
            for (int i = 0; i < source.length(); i++) {
                buffer.append(filterChinese(String.valueOf(source.charAt(i))));
            }
            return buffer.toString();
        }
    }
}
