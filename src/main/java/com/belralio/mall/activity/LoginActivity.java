/*
 * Signs a user in with phone number and password, or through WeChat authorization; both paths end
 * in saveLogin, which stores the account in SessionManager and opens the main screen. The password
 * path sends the login request and waits for a LoginResolve event. The WeChat path is a chain of
 * event-bus replies: an auth code, then a token, then the WeChat user profile, then the server's
 * OauthBean answer. That answer either sends an unbound account to the phone-binding screen or
 * builds a LoginResolve from the returned user. The register and forgot-password buttons open the
 * same registration screen with type 1 or 2.
 */
package com.belralio.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.storage.CommonUtils;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.View.GEditText;
import com.belralio.mall.View.LoadingDialog;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.LoginResolve;
import com.belralio.mall.bean.OauthBean;
import com.belralio.mall.bean.WechatUserinfoBean;
import com.belralio.mall.bean.WichatBean;
import com.belralio.mall.http.MallRequest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private GEditText phoneInput, passwordInput;
    private TextView loginButton;
    private TextView wechatLoginButton;
    private TextView forgotPasswordButton;


    public final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Static, so the instance created on the first WeChat tap is reused by later instances of this
     * screen.
     */
    private static IWXAPI wxApi;
    LoadingDialog loadingDialog;
    private MallRequest apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.li_activity_login);
        EventBusManager.getInstance().register(this);
        apiClient = new MallRequest();
        setRightText("注册");
        setTitle("登录");
        loginButton = (TextView) findViewById(R.id.login_tv);
        // Kept disabled until both fields hold text; InputTextWatcher toggles it.
        loginButton.setEnabled(false);
        phoneInput = (GEditText) findViewById(R.id.et_phonenum_reg);
        passwordInput = (GEditText) findViewById(R.id.et_pwd_phone_reg);
        wechatLoginButton = (TextView) findViewById(R.id.wechat_login_tv);
        forgotPasswordButton = (TextView) findViewById(R.id.forgot_password);
        bindInputListeners();
        loginButton.setOnClickListener(this);
        wechatLoginButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
    }

    private void bindInputListeners() {
        loginButton.setEnabled(false);
        phoneInput.addTextChangedListener(new InputTextWatcher());
        passwordInput.addTextChangedListener(new InputTextWatcher());
        passwordInput.setOnEditorActionListener(new EditorActionLoginListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                // Checked before validation, so an offline tap shows the network message and sends
                // nothing.
                if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
                    Toast.makeText(MyApp.getInstance(), MyApp.getInstance().getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (validateInput()) {
                    doLogin();
                }
                break;
            case R.id.wechat_login_tv:
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
                }
                wxApi.registerApp(WECHAT_APP_ID);

                // The auth request is sent only when the WeChat app is present; otherwise the user
                // is asked to install or upgrade it.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(this, "请先安装或者升级微信", Toast.LENGTH_SHORT).show();
                    return;
                }

                final SendAuth.Req req = new SendAuth.Req();
                // The profile scope is what the later user-info request relies on.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                wxApi.sendReq(req);
                break;
            case R.id.forgot_password:
                Intent forgotPasswodIntent = new Intent(LoginActivity.this, RegistActivity.class);
                forgotPasswodIntent.putExtra("type", 2);
                startActivity(forgotPasswodIntent);
                break;
        }
    }

    /**
     * Kept from the user-info reply because the OAuth reply needs its headimgurl and the binding
     * screen needs the whole profile as JSON.
     */
    WechatUserinfoBean wechatUser;

    /**
     * 微信登陆返回的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWChatResp(BaseResp resp) {
        // Only ERR_OK continues the chain, by exchanging its auth code for a token. Cancel, denial
        // and send failure end the chain with a toast, and other codes are ignored.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            showToast(getResources().getString(R.string.live_login_qq_cancel));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_SENT_FAILED) {
            showToast(getResources().getString(R.string.live_login_error));
        }
        Log.i("xie", "----type-------" + resp.getType());
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = ((SendAuth.Resp) resp).code;
                apiClient.getWechatToken(code);
                Log.i("xie", "----getWiXinToken-------");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showToast("取消了微信登录");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showToast("拒绝授权微信登录");
                break;
            default:
                break;
        }
    }

    /**
     * 令牌
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWChat(WichatBean wichatBean) {
        // The token and openid from the previous step identify the user for the profile request.
        apiClient.getWechatUserInfo(wichatBean.access_token, wichatBean.openid);
        Log.i("xie", "----getWiXinInfo-------");
    }

    /**
     * 微信用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWChatUser(WechatUserinfoBean user) {
        // Stored before the request so onEventOauthLogin can read it when the server answers.
        wechatUser = user;
        apiClient.wechatLogin(this, user.openid, user.nickname, user.headimgurl);
        Log.i("xie", "----wiLogin-------");
    }

    /**
     * 微信登录失败成功判定
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOauthLogin(OauthBean bean) {
        Log.i("xie", "-----------" + (bean.getMy_contentJson() != null));
        // A reply without a body is dropped with no message, even when it is a failure.
        if (bean.getMy_contentJson() == null) {
            return;
        }
        if (bean.isSuccess()) {
            Gson gson = new Gson();
            OauthBean oauthBean = gson.fromJson(bean.getMy_contentJson().toString(), OauthBean.class);
            if (oauthBean.getStatus() == 0) {//微信未绑定账号
                Intent intent = new Intent(LoginActivity.this, BindActivity.class);//绑定手机号码页面
                intent.putExtra("data", gson.toJson(wechatUser));
                startActivity(intent);
                finish();
            } else {
                // Known account: copies the server's user fields but takes the avatar from the
                // WeChat profile.
                LoginResolve loginResolve = new LoginResolve();
                loginResolve.setId(oauthBean.getUser().getId());
                loginResolve.setUsername(oauthBean.getUser().getUsername());
                loginResolve.setNikename(oauthBean.getUser().getNikename());
                loginResolve.setName(oauthBean.getUser().getName());
                loginResolve.setHead_ico(wechatUser.headimgurl);
                loginResolve.setAuthcode(oauthBean.getUser().getAuthcode());
                loginResolve.setBind_phone(oauthBean.getUser().getBind_phone());
                loginResolve.setIs_bind_phone(oauthBean.getUser().getIs_bind_phone());
                loginResolve.setBind_email(oauthBean.getUser().getBind_email());
                loginResolve.setIs_bind_email(oauthBean.getUser().getIs_bind_email());
                // saveLogin opens the main screen, then finish() removes this one.
                saveLogin(loginResolve);
                finish();
            }
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void doLogin() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(LoginActivity.this)
                .setMessage(getResources().getString(R.string.text_login_ing)).build();
        // The reply arrives later as a LoginResolve event, and that handler closes the dialog
        // built here.
        apiClient.login(this, phoneInput.getText().toString(), passwordInput.getText().toString());
    }

    private boolean validateInput() {
        // The phone field is checked first, so with both fields empty only the phone message
        // appears.
        if (TextUtils.isEmpty(phoneInput.getText())) {
            Toast.makeText(this, R.string.text_input_guaguaid, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(passwordInput.getText())) {
            Toast.makeText(this, R.string.text_input_pwd, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onRightBtnClick(View view) {
        Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    protected boolean usesAltTitleBar() {
        return false;
    }

    /**
     * 键盘style事件监听
     */
    final class EditorActionLoginListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Key events other than key-up are consumed and ignored, so a hardware Enter triggers
            // login once, on release.
            if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }

            // IME_NULL covers the Enter key. Every path returns true, so the action is always
            // consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                if (validateInput()) {
                    doLogin();
                }
                return true;
            }
            return true;
        }
    }

    /**
     * 输入框文本监听类
     */
    final class InputTextWatcher implements TextWatcher {

        public InputTextWatcher() {
            super();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields use this watcher, so an edit in either one re-checks both before
            // enabling the button.
            if (!TextUtils.isEmpty(phoneInput.getText().toString()) && !TextUtils.isEmpty(passwordInput.getText().toString())) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }

        }
    }

    /**
     * 登录成功返回的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginData(LoginResolve resolve) {
        // On success, the JSON body is parsed into a LoginResolve and saved. Either way the
        // loading dialog is closed, and dismissDialog tolerates a null or hidden dialog.
        if (resolve.isSuccess()) {
            Gson gson = new Gson();
            saveLogin(gson.fromJson(resolve.getMy_contentJson().toString(), LoginResolve.class));
            dismissDialog(loadingDialog);
            finish();
        } else {
            dismissDialog(loadingDialog);
            Toast.makeText(this, resolve.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    protected void dismissDialog(Dialog mDialog) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Stores the current password field text with the account on either login path, then saves the
     * session. A null argument does nothing, so no screen opens.
     */
    void saveLogin(LoginResolve loginResolve) {
        if (loginResolve != null) {
            loginResolve.setPassword(passwordInput.getText().toString());
            SessionManager.setLogin(loginResolve);
            startActivity(new Intent(this, MainActivity.class));
        }

    }
}
