/*
 * Robolectric tests that drive the profile, address, settings and push screens while logged in
 * through TestServer, then check both what the screens show and what the server's JSON tables
 * hold. Each test first sets the session with TestServer.login and then builds activities
 * directly, or follows the intents that earlier screens start. The helpers re-read server tables
 * on each call, so polling with until sees the server's writes as they arrive. The server tables
 * and the session carry over between tests, and personalTab waits so that late replies settle
 * before a new screen starts.
 */
package com.belralio.mall.activity;

import static com.belralio.mall.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.TestServer;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.base.StorageKeys;
import com.belralio.mall.upload.PhotoPickerActivityTest.Media;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.storage.PrefsUtils;

/** Jobs 4 to 7 of issue 11: personal centre and profile, addresses, settings and pages, push. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    /**
     * Gives each test an empty directory for photo files, removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Used to grant permissions, send broadcasts and read the popups and activities started
     * app-wide.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Looks the table up again on every call, so a condition polled by until sees rows the server
     * has written since.
     */
    private static JsonArray db(String table) {
        return TestServer.server().db().getAsJsonArray(table);
    }

    /**
     * The id is 1-based and used as a row index, so user(2, key) reads the second row; this holds
     * only while the users table stays ordered by id.
     */
    private static String user(int id, String key) {
        return db("users").get(id - 1).getAsJsonObject().get(key).getAsString();
    }

    /**
     * Counts the rows of the addresses table owned by uid; user "2" has 2 at the start of
     * addressesListAddEditAndChooseOne and 3 after one save.
     */
    private static int addresses(String uid) {
        int n = 0;
        for (Object a : db("addresses")) n += ((JsonObject) a).get("uid").getAsString().equals(uid) ? 1 : 0;
        return n;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the texts into the fields, in order of ids. */
    private static void type(Activity a, int[] ids, String... texts) {
        // Only ids.length texts are used, so any extra text is ignored;
        // deleteAsksFirstAndAnAddressNeedsEveryField passes five strings for four ids, the fifth
        // being the expected toast.
        for (int i = 0; i < ids.length; i++) ((TextView) a.findViewById(ids[i])).setText(texts[i]);
    }

    private static boolean shown(Activity a, int id) {
        // INVISIBLE and GONE both count as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the started-activity queue, so a second call sees the next start;
        // if nothing was started, the intent is null and the line after throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The target is built from the same intent, so its extras reach it; setup takes it through
        // create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Presses DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2) of the dialog on screen. */
    private static void press(int which) {
        // Finds the button by a tag equal to which; the boxed Integer matches because
        // findViewWithTag compares with equals.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(which).performClick();
    }

    private static MainActivity personalTab(String userId) {
        TestServer.login(userId);
        // Replies to an earlier test still on their way land first, not out of turn on this home tab;
        // this home tab's own replies are let in before the test goes on, so none reaches the next test.
        long end = System.currentTimeMillis() + 300;
        // Waits 300 ms of wall-clock time while until keeps running, so earlier replies are let in
        // before MainActivity is built.
        until(() -> System.currentTimeMillis() > end);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only HomeFragment instances are waited on; any other fragment is skipped.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) until(() -> ((HomeFragment) f).adapter.getItemCount() > 0);
        }
        // The switch to the personal tab comes last, after the home list has filled.
        main.findViewById(R.id.personal_button).performClick();
        return main;
    }

    @Test
    public void personalCentreShowsUserRedPointsAndSellerState() {
        MainActivity main = personalTab("1");
        // User 1's name comes from the server's users table.
        assertEquals("张记配件", text(main, R.id.user_name_tv));
        // Seller 1: product 12 refused, order 1 to ship, order 5 asking for a refund; nothing to receive.
        until(() -> shown(main, R.id.weitongguo_point) && shown(main, R.id.daifahuo_point) && shown(main, R.id.tuikuanliebiao_point));
        assertFalse(shown(main, R.id.daishouhuo_point));
        // Waits until the session's type has arrived before tapping my_publish, so the started
        // screen is checked only after that value is set.
        until(() -> SessionManager.getType() != null);
        main.findViewById(R.id.my_publish).performClick();
        assertEquals(AccInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileChangesAvatarNicknameAndPhone() throws Exception {
        TestServer.login("2");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Avatar: the one photo on the device, picked and uploaded.
        File photo = folder.newFile("me.png");
        // Media.paths is static and shared by every test, so it is cleared first; the device then
        // holds exactly this one photo.
        Media.paths.clear();
        Media.paths.add(photo.getPath());
        // Registers Media as the MediaStore provider, so the picker lists the path added above.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Grants storage access beforehand, so the picker opens without asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.rl_touxiang).performClick();
        // Peeking leaves the intent queued for next(); it is kept so that the result at the step
        // after the picker can be delivered against the same request.
        Intent pick = shadowOf(info).peekNextStartedActivity();
        Activity picker = next(info, com.belralio.mall.upload.PhotoPickerActivity.class);
        ((GridView) picker.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        picker.findViewById(android.R.id.button1).performClick();
        // Sends the picker's own result back to the profile screen, as if the picker had closed.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Done only when the server has stored a path under /images/up and the session's avatar
        // ends with that path.
        until(() -> user(2, "head_ico").startsWith("/images/up") && SessionManager.getLogin().getHead_ico().endsWith(user(2, "head_ico")));
        // The stored session, read on the next start, has it too.
        assertTrue(PrefsUtils.getString(app, StorageKeys.PREF_NAME, StorageKeys.USER_KEY).contains(user(2, "head_ico")));

        info.findViewById(R.id.rl_nicheng).performClick();
        ChangeUserInfoActivity nick = next(info, ChangeUserInfoActivity.class);
        type(nick, new int[]{R.id.et_nicheng_reg}, "李老板");
        // The title bar's right button submits the new nickname; the screen finishes once the
        // server accepts it.
        nick.rightButton.performClick();
        until(nick::isFinishing);
        assertEquals("李老板", user(2, "nikename"));

        info.findViewById(R.id.rl_shouji).performClick();
        ChangeUserPhoneActivity phone = next(info, ChangeUserPhoneActivity.class);
        type(phone, new int[]{R.id.et_phonenum_reg}, "13900000009");
        // Asks for a code. Reading "59S" shows that the countdown has started, and by then the
        // test expects the server's codes table to hold the code under "bind:" plus the number.
        phone.findViewById(R.id.btn_timecount).performClick();
        until(() -> text(phone, R.id.btn_timecount).equals("59S"));
        type(phone, new int[]{R.id.et_verfi_code_phone_req},
                TestServer.server().db().getAsJsonObject("codes").get("bind:13900000009").getAsString());
        phone.findViewById(R.id.btn_regist_submit).performClick();
        until(phone::isFinishing);
        assertEquals("13900000009", user(2, "bind_phone"));

        // A freshly built settings screen reads name and phone from the session, so it shows
        // whether both changes reached it.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("李老板 13900000009", text(setting, R.id.nike_name) + " " + text(setting, R.id.phone));
    }

    @Test
    public void phoneChangeRefusesAWrongCode() {
        TestServer.login("2");
        ChangeUserPhoneActivity phone = Robolectric.buildActivity(ChangeUserPhoneActivity.class).setup().get();
        // The code "000000" does not match, so the submit should be refused.
        type(phone, new int[]{R.id.et_phonenum_reg, R.id.et_verfi_code_phone_req}, "13900000009", "000000");
        phone.findViewById(R.id.btn_regist_submit).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, and neither the server row nor the session
        // changes from the original number.
        assertFalse(phone.isFinishing());
        assertEquals("13800000002", user(2, "bind_phone"));
        assertEquals("13800000002", SessionManager.getLogin().getBind_phone());
    }

    /** Opens the region popup and drags one of its wheels up by some rows, as a finger would, then confirms. */
    private void pickRegion(AddAddressActivity screen, int wheelId, int rows) {
        // The region popup needs the parsed region data, so the method waits for addressResolve
        // before opening it.
        until(() -> screen.addressResolve != null);
        screen.findViewById(R.id.address).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Running the looper lets the popup lay out, so the wheel has a real height.
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = popup.getContentView().findViewById(wheelId);
        long t = SystemClock.uptimeMillis();
        // A fifth of the wheel's height is taken as one row. For a height of 500, y is 250 and a
        // row is 100.
        float y = wheel.getHeight() / 2f, row = wheel.getHeight() / 5f;
        // With rows = 1 and a height of 500 the finger goes 250, 200, 130, 130: a half-row move
        // first, then a long move to 1.2 rows up, and lifts there.
        float[] ys = {y, y - row / 2, y - (rows + .2f) * row, y - (rows + .2f) * row};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The four events are 500 ms apart and all at x = 100.
        for (int i = 0; i < 4; i++) wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 * i, actions[i], 100, ys[i], 0));
        // Two seconds of looper time let the wheel finish scrolling and settle on a row before the
        // choice is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        popup.getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /**
     * The index is the row's position in the whole table, across all users. The three ids are
     * joined with no separator, so a result such as "112" is compared as one string.
     */
    private static String region(int index) {
        JsonObject a = db("addresses").get(index).getAsJsonObject();
        return a.get("proid").getAsString() + a.get("cityid").getAsString() + a.get("areaid").getAsString();
    }

    @Test
    public void addressesListAddEditAndChooseOne() {
        TestServer.login("2");
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.address_recyclerview);
        // User 2 starts with two addresses.
        until(() -> rows.getAdapter().getItemCount() == 2);
        list.rightButton.performClick();
        AddAddressActivity add = next(list, AddAddressActivity.class);
        // One row up on the province wheel gives the region asserted next.
        pickRegion(add, R.id.wv_address_province, 1);
        assertEquals("江苏省 南京市 鼓楼区", text(add, R.id.address));
        type(add, new int[]{R.id.name, R.id.phone, R.id.address_detal}, "李强", "13800000002", "中山路300号仓库");
        add.findViewById(R.id.save).performClick();
        until(add::isFinishing);
        assertEquals(3, addresses("2"));
        // Index 3 is the fourth row of the whole table: the row just appended after the three
        // already there, user 1's included.
        assertEquals("235", region(3));
        // Edit the first row (浙江省 杭州市 西湖区): the next district.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address_editimg).performClick();
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        // The edit screen loads the saved region first; picking before that would start from the
        // wrong row.
        until(() -> text(edit, R.id.address).equals("浙江省 杭州市 西湖区"));
        pickRegion(edit, R.id.wv_address_area, 1);
        edit.findViewById(R.id.save).performClick();
        until(edit::isFinishing);
        assertEquals("112", region(0));
        // Chosen for an order: the tapped row goes back on leaving, as FillOrderActivity reads it.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relativelayout1).performClick();
        list.onBackPressed();
        assertEquals(FillOrderActivity.REQUEST_ADDRESS, shadowOf(list).getResultCode());
        // The result's "data" extra is the chosen address as JSON, and row 1 has id "2".
        assertTrue(shadowOf(list).getResultIntent().getStringExtra("data").contains("\"id\":\"2\""));
    }

    @Test
    public void deleteAsksFirstAndAnAddressNeedsEveryField() {
        TestServer.login("1");
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.address_recyclerview);
        // User 1 starts with one address.
        until(() -> rows.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View delete = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address_delimg);
        delete.performClick();
        // Negative (-2) cancels, so the count is still 1 after the looper runs; positive (-1) at
        // the next step deletes.
        press(-2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, addresses("1"));
        delete.performClick();
        press(-1);
        // After the delete the list is empty and the empty view shows.
        until(() -> shown(list, R.id.rl_empty) && rows.getAdapter().getItemCount() == 0);
        assertEquals(0, addresses("1"));

        list.rightButton.performClick();
        AddAddressActivity add = next(list, AddAddressActivity.class);
        // Each step holds name, phone, region text and detail, then the toast expected. The checks
        // run name, region, detail length and phone in turn: "解放路" has 3 characters, below the 5
        // required.
        String[][] steps = {{"", "", "", "", "名字不能为空"}, {"张伟", "13800000001", "", "", "区域不能为空"},
                {"张伟", "13800000001", "浙江省 杭州市 西湖区", "解放路", "详细地址不能少于5个字"},
                {"张伟", "12345", "浙江省 杭州市 西湖区", "解放路18号", "电话输入不合法"}};
        for (String[] s : steps) {
            // The region is typed straight into the address field, with no popup involved.
            type(add, new int[]{R.id.name, R.id.phone, R.id.address, R.id.address_detal}, s);
            add.findViewById(R.id.save).performClick();
            assertEquals(s[4], ShadowToast.getTextOfLatestToast());
        }
        // Every save was refused, so the form is still open.
        assertFalse(add.isFinishing());
        // A province without cities can be picked; it has no city or area to show.
        pickRegion(add, R.id.wv_address_province, 3);
        // The province wheel is moved 3 rows, and the result has empty city and area names, which
        // leave two trailing spaces after the province.
        assertEquals("台湾省  ", text(add, R.id.address));
    }

    @Test
    public void settingsLogOutAboutPageAndServiceCall() {
        MainActivity main = personalTab("2");
        // The service row asks first; the positive answer starts a call intent with the tel:
        // number.
        main.findViewById(R.id.relativelayout3).performClick();
        press(-1);
        assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.relativelayout4).performClick();
        AaboutActivity about = next(main, AaboutActivity.class);
        assertEquals("当前版本：1.0", text(about, R.id.version_name));
        about.findViewById(R.id.xieyi).performClick();
        // Peeking keeps the intent queued, so next() can still build WebViewActivity from it.
        String url = shadowOf(about).peekNextStartedActivity().getStringExtra("url");
        WebViewActivity web = next(about, WebViewActivity.class);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // Started by a Uri without a path, it closes instead of failing.
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mall://web"))).setup().get().isFinishing());

        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals("李师傅", text(setting, R.id.nike_name));
        setting.findViewById(R.id.logout).performClick();
        // Confirming the logout ends the settings screen and clears the session, so the shopping
        // tab then sends the user to LoginActivity.
        press(-1);
        assertTrue(setting.isFinishing());
        assertFalse(SessionManager.isLoggedIn());
        main.findViewById(R.id.shopping_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** As JPush delivers: a broadcast with its action and the app's package as category. */
    private void push(String action, String extra) {
        // The category is the app's package name; the message and extra are set with the JPush
        // extra keys.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory("com.belralio.mall")
                .putExtra("cn.jpush.android.MESSAGE", "您的订单已发货").putExtra("cn.jpush.android.EXTRA", extra));
        // The broadcast is only delivered when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushMessageNotifiesAndOpeningStartsMain() {
        String extra = "{\"order_sn\":\"2024030200002\"}";
        push("MESSAGE_RECEIVED", extra);
        // The notification is looked up by id 1000; the test expects the receiver to post under
        // that id.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1000);
        assertEquals("您的订单已发货", shadowOf(n).getContentText());
        // The notification's tap intent is marked with push = true.
        assertTrue(shadowOf(n.contentIntent).getSavedIntent().getBooleanExtra("push", false));
        push("NOTIFICATION_OPENED", extra);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Opening the notification passes the JPush extra on to MainActivity unchanged.
        assertEquals(extra, started.getStringExtra("cn.jpush.android.EXTRA"));
    }
}
