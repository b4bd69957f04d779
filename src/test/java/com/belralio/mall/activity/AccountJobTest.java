/*
 * Walks account flows through the real screens against the stub server: it types into fields,
 * clicks buttons, then waits on toasts, finishing screens or session state. Each test begins
 * logged out. Every activity built through start is kept in screens, so closeScreens can destroy
 * it after the test or midway, when a flow starts over on a fresh LoginActivity. Codes the app
 * requests are read back from the server's codes table under type:phone keys. WeChat's answer is
 * injected through the SDK's own message channel.
 */
package com.belralio.mall.activity;

import static com.belralio.mall.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.TestServer;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.wxapi.WXEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 3: log in; register, reset and change password; WeChat log-in and binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every activity built through start, in start order, for closeScreens to
     * destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void loggedOut() {
        // Tests log in or register, so without this the saved session could carry into the next
        // test.
        SessionManager.clearLogin();
    }

    /** Destroys the screens started so far, as Android does after finish: they leave the event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            // Each controller runs pause, stop and destroy, in lifecycle order.
            c.pause().stop().destroy();
        }
        // Clearing the list means a mid-test call followed by the @After call does not destroy the
        // same activities twice.
        screens.clear();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the last started intent off the shadow's queue. Its target
        // class is checked before the activity is built from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for this toast, then clears the toasts so the next wait sees only new ones. */
    private static void toast(String text) {
        // until polls the latest toast. Resetting after the match means a later wait for the same
        // message needs a new toast.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static String sentCode(String key) {
        // The key is the type and phone joined by a colon, for example register:<phone>, as
        // fillWithCode builds it.
        return TestServer.server().db().getAsJsonObject("codes").get(key).getAsString();
    }

    private static JsonObject serverUser(String phone) {
        for (JsonElement u : TestServer.server().db().getAsJsonArray("users")) {
            // Users are matched on bind_phone. The result is null when no user has the phone,
            // which the refused-registration test relies on.
            if (phone.equals(u.getAsJsonObject().get("bind_phone").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** Asks for a code for phone, then fills the code the server sent and the password. */
    private static void fillWithCode(Activity a, String phone, String type, String password) {
        type(a, R.id.et_phonenum_reg, phone);
        click(a, R.id.btn_timecount);
        // Waiting for this toast means the code request has been answered, so the code is in the
        // codes table before sentCode reads it.
        toast("验证码已发送");
        type(a, R.id.et_verfi_code_phone_req, sentCode(type + ":" + phone));
        type(a, R.id.et_pwd_phone_reg, password);
    }

    @Test
    public void logInSavesTheSessionAndReturns() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_phonenum_reg, "13800000002");
        type(login, R.id.et_pwd_phone_reg, "123456");
        click(login, R.id.login_tv);
        // The log-in reply is handled through the looper, so until keeps idling it until the
        // screen finishes.
        until(login::isFinishing);
        assertEquals("2", SessionManager.getUserId());
        assertEquals("123456", SessionManager.getLogin().getPassword());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerResetAndChangePassword() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.title_button_right);
        // The title bar's right button opens registration.
        RegistActivity regist = next(login, RegistActivity.class);
        fillWithCode(regist, "13900000009", "register", "abcdef");
        click(regist, R.id.btn_regist_submit);
        // The register reply also reaches the LoginActivity beneath, which closes to the main screen.
        until(() -> regist.isFinishing() && login.isFinishing());
        assertEquals("13900000009", SessionManager.getUsername());
        assertEquals("abcdef", SessionManager.getLogin().getPassword());
        assertEquals(serverUser("13900000009").get("id").getAsString(), SessionManager.getUserId());
        // Destroying the first screens here keeps the reset and change steps below from reaching
        // the first LoginActivity.
        closeScreens();

        LoginActivity login2 = start(LoginActivity.class, null);
        // The forgot-password link opens the same RegistActivity; this flow is filled with repwd
        // codes.
        click(login2, R.id.forgot_password);
        RegistActivity reset = next(login2, RegistActivity.class);
        fillWithCode(reset, "13800000002", "repwd", "newpass1");
        click(reset, R.id.btn_regist_submit);
        toast("修改成功");
        assertTrue(reset.isFinishing());
        assertEquals("newpass1", serverUser("13800000002").get("password").getAsString());
        closeScreens();

        // No one logs in again, so the change applies to the user registered above, whose session
        // is still saved. Both the server's record and the saved session must hold the new
        // password.
        ChangeUserPasswordActivity change = start(ChangeUserPasswordActivity.class, null);
        type(change, R.id.et_password_reg, "secret1");
        type(change, R.id.et_password_reg2, "secret1");
        click(change, R.id.btn_regist_submit);
        until(change::isFinishing);
        assertEquals("secret1", serverUser("13900000009").get("password").getAsString());
        assertEquals("secret1", SessionManager.getLogin().getPassword());
    }

    /** Plays WeChat's part: delivers its SendAuth answer to WXEntryActivity as the SDK's channel does. */
    private void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The content names LoginActivity's WeChat app id, the same one the app registers with.
        args.content = "weixin://sendresp?appid=" + LoginActivity.WECHAT_APP_ID;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // send must report success. WXEntryActivity is then built from the intent the application
        // started, and it must finish once it has handled the answer.
        assertTrue(MMessageActV2.send(app, args));
        assertTrue(start(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).isFinishing());
    }

    @Test
    public void wechatLogInAndBinding() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.wechat_login_tv);
        // In the test this button shows the toast instead of reaching WeChat, so the answer is
        // delivered by hand afterwards.
        assertEquals("请先安装或者升级微信", ShadowToast.getTextOfLatestToast());
        wechatAnswers("openid_demo");
        until(login::isFinishing);
        assertEquals("3", SessionManager.getUserId());
        closeScreens();
        // Cleared again because the first WeChat log-in saved user 3.
        SessionManager.clearLogin();
        LoginActivity login2 = start(LoginActivity.class, null);
        wechatAnswers("newcomer");
        until(login2::isFinishing);
        // An unknown code sends LoginActivity to BindActivity instead of the main screen. Binding
        // then stores the phone on the server together with openid wx_newcomer.
        BindActivity bind = next(login2, BindActivity.class);
        fillWithCode(bind, "13900000010", "bind", "abcdef");
        click(bind, R.id.btn_regist_submit);
        until(bind::isFinishing);
        assertEquals("13900000010", SessionManager.getUsername());
        assertEquals("wx_newcomer", serverUser("13900000010").get("openid").getAsString());
    }

    @Test
    public void logInRefusesEmptyFieldsAndShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_phonenum_reg, "13800000002");
        // The button is disabled with only the phone filled, but performClick calls the listener
        // anyway, so the empty-password check still runs and toasts.
        assertFalse(login.findViewById(R.id.login_tv).isEnabled());
        click(login, R.id.login_tv);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phonenum_reg, "");
        type(login, R.id.et_pwd_phone_reg, "123456");
        click(login, R.id.login_tv);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phonenum_reg, "13800000002");
        type(login, R.id.et_pwd_phone_reg, "654321");
        assertTrue(login.findViewById(R.id.login_tv).isEnabled());
        click(login, R.id.login_tv);
        // The wrong password goes to the server, which answers with its own message. The screen
        // stays open and no session is saved.
        toast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void verifyCodeChecksThePhoneAndCountsDown() {
        RegistActivity regist = start(RegistActivity.class, null);
        TextView button = regist.findViewById(R.id.btn_timecount);
        click(regist, R.id.btn_timecount);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the local format check before any request is sent.
        type(regist, R.id.et_phonenum_reg, "1380000");
        click(regist, R.id.btn_timecount);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_phonenum_reg, "13800000002");
        click(regist, R.id.btn_timecount);
        // The server refuses an already-registered phone, so no code is stored and the button
        // stays usable.
        toast("该手机号已注册");
        assertTrue(button.isEnabled());
        assertEquals(0, TestServer.server().db().getAsJsonObject("codes").size());

        type(regist, R.id.et_phonenum_reg, "13900000009");
        click(regist, R.id.btn_timecount);
        toast("验证码已发送");
        assertFalse(button.isEnabled());
        // The countdown label reads 59S right after the code is sent.
        assertEquals("59S", button.getText().toString());
        // Two 30-second steps of looper time: the button is still disabled after the first, and
        // after the second it is enabled with its label restored, a countdown of about a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void wrongCodeOrShortPasswordIsRefused() {
        RegistActivity regist = start(RegistActivity.class, null);
        // A three-letter password fails the 6-16 length check before the code is looked at.
        fillWithCode(regist, "13900000009", "register", "abc");
        click(regist, R.id.btn_regist_submit);
        assertEquals("密码长度须为6-16位", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_pwd_phone_reg, "abcdef");
        // With a valid password, the wrong code goes to the server and is refused, so no user is
        // created and nobody is logged in.
        type(regist, R.id.et_verfi_code_phone_req, "wrong");
        click(regist, R.id.btn_regist_submit);
        toast("验证码错误");
        assertFalse(regist.isFinishing());
        assertNull(serverUser("13900000009"));
        assertFalse(SessionManager.isLoggedIn());
        // A refused reset closes its loading dialog, so the screen can be used again.
        RegistActivity reset = start(RegistActivity.class, new Intent().putExtra("type", 2));
        fillWithCode(reset, "13800000002", "repwd", "newpass1");
        type(reset, R.id.et_verfi_code_phone_req, "wrong");
        click(reset, R.id.btn_regist_submit);
        toast("验证码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
