/*
 * Robolectric tests of the seller's jobs: certification, the agreement pages, publishing, the
 * seller's own lists and shipping. Each walks the screens as a user would and then checks the rows
 * in TestServer's JSON tables. Native graphics mode makes Bitmap encode real pixels, so the
 * generated photos are real PNG files of a known size. next returns an ActivityController so that
 * tests can stop and restart a screen while another one covers it. Network loss is simulated by
 * clearing the active NetworkInfo on the ConnectivityManager shadow, and restoring the one saved
 * when the test object was made.
 */
package com.belralio.mall.activity;

import static com.belralio.mall.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.TestServer;
import com.belralio.mall.View.wheelview.WheelView;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.upload.PhotoPickerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Seller jobs: certification, agreement, publish, my lists and shipping, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerJobTest {
    /**
     * Holds the generated photo files; it is emptied after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Kept so that tests can restore the network after setting the active NetworkInfo to null.
     */
    private final NetworkInfo network = cm.getActiveNetworkInfo();

    private static JsonObject find(String table, String key, String value) {
        // A linear scan that returns the first row whose key, read as a string, equals value; a
        // row without that key makes getAsString throw.
        for (JsonElement e : TestServer.server().db().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        // Null when no row matches.
        return null;
    }

    private static String text(Object in, int id) {
        // Anything that is not an Activity is cast to View, so callers pass an activity or an item
        // view.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void fill(Activity a, Object... idText) {
        // Arguments go in pairs of id and text; an odd count throws on the last id, and an id that
        // is not an Integer fails the cast.
        for (int i = 0; i < idText.length; i += 2) ((TextView) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
    }

    private static void click(Activity a, int... ids) {
        // Clicks run in the order given, so click(auth, R.id.checkbox, R.id.save) ticks the box
        // before saving.
        for (int id : ids) a.findViewById(id).performClick();
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Hands back the controller rather than the activity, so callers can pause, stop and
        // restart it later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static MainActivity personal(String userId) {
        TestServer.login(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the session's type before opening the personal tab, so the seller rows are
        // ready to use.
        until(() -> SessionManager.getType() != null);
        click(main, R.id.personal_button);
        return main;
    }

    /** Turns the wheel of the dialog on screen to index (-1: as shown) and confirms. */
    private static void wheel(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        // An index of -1 leaves the wheel where the dialog opened it; only a wheel with id
        // wv_meal_person_num is turned.
        if (index >= 0) ((WheelView) d.findViewById(R.id.wv_meal_person_num)).setCurrentItem(index);
        d.findViewById(R.id.txt_confirm).performClick();
    }

    private static View row(RecyclerView rv, int position) {
        // An exact 1080 × 9000 measure and layout makes the RecyclerView bind rows down to that
        // height; without it, findViewHolderForAdapterPosition can return null for rows that were
        // never bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 9000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A picture of noisy pixels; side 700 gives more than 1 MiB. */
    private String photo(int side) throws Exception {
        // For side 700 there are 490,000 pixels, 1,960,000 bytes of ARGB, and random noise leaves
        // PNG little to compress.
        int[] px = new int[side * side];
        // The seed is the side, so two photos of the same side have the same pixels.
        Random random = new Random(side);
        // The top byte is forced to 0xff, so every pixel is opaque.
        for (int i = 0; i < px.length; i++) px[i] = 0xff000000 | random.nextInt();
        File f = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(px, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Answers the photo picker that the activity has just started. */
    private static void pick(Activity a, String... paths) {
        // The reply uses the "select_result" key that the pickers' callers read.
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
        // Takes the activity's latest started intent off the queue and answers it with RESULT_OK.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    /** One photo through CommitIconActivity, the form stopped meanwhile; gives its reply. */
    private static Intent commitIcon(ActivityController<MyAuthActivity> authC, int button, String path) {
        click(authC.get(), button);
        Intent toIcon = shadowOf(authC.get()).getNextStartedActivity();
        // The form is paused and stopped while the upload screen is on top, as it would be on a
        // device.
        authC.pause().stop();
        CommitIconActivity icon = Robolectric.buildActivity(CommitIconActivity.class, toIcon).setup().get();
        click(icon, R.id.sdv_head);
        pick(icon, path);
        // The photo is removed with close_iv and the screen submitted empty, which must be refused
        // with a toast.
        click(icon, R.id.close_iv, R.id.title_button_right); // a photo taken off is not sent
        assertEquals("请选择图片", getTextOfLatestToast());
        click(icon, R.id.sdv_head);
        pick(icon, path);
        click(icon, R.id.title_button_right);
        // The screen finishes once its upload has succeeded.
        until(icon::isFinishing);
        // The upload screen's result code and intent go back to the form against the same request
        // intent, and then the form restarts.
        shadowOf(authC.get()).receiveResult(toIcon, shadowOf(icon).getResultCode(), shadowOf(icon).getResultIntent());
        authC.restart().resume();
        // The reply carries the photo's server id as "data" and its address as "url", as
        // certificationJob reads them.
        return shadowOf(icon).getResultIntent();
    }

    private static void form(MyAuthActivity auth, int balanceWay) {
        // Dummy values for every text field the form needs.
        fill(auth, R.id.com_name, "Li", R.id.user_name, "b", R.id.user_phone, "1", R.id.tele_phone, "2", R.id.address_detal, "c",
                R.id.code, "3", R.id.jiesuan_zhanghu, "4");
        click(auth, R.id.com_type);
        // Company type index 4, which certificationJob reads back as "私营".
        wheel(4);
        click(auth, R.id.jiesuan_type);
        // The balance way as the wheel shows it (-1), read back as "微信", or index 2, which the
        // test names 银行卡.
        wheel(balanceWay);
    }

    private static boolean shows(Activity a, int drawable) {
        Drawable d = ((ImageView) a.findViewById(R.id.tips_iv)).getDrawable();
        // Both drawables come from the same resource only when their constant states are the same
        // object; an empty tips_iv is false.
        return d != null && d.getConstantState() == a.getResources().getDrawable(drawable).getConstantState();
    }

    @Test
    public void certificationJob() throws Exception {
        MainActivity main = personal("2");
        click(main, R.id.com_info);
        ActivityController<ComInfoActivity> infoC = next(main, ComInfoActivity.class);
        ComInfoActivity info = infoC.get();
        // The "not certified" layout is only shown once the company info has loaded.
        until(() -> info.findViewById(R.id.no_renzheng_layout).getVisibility() == View.VISIBLE);
        click(info, R.id.no_renzheng_layout);
        ActivityController<MyAuthActivity> authC = next(info, MyAuthActivity.class);
        // The info screen is stopped while the form covers it, and restarted at the end of the
        // test.
        infoC.pause().stop();
        MyAuthActivity auth = authC.get();
        form(auth, -1);
        click(auth, R.id.push_hetong);
        // Counts the stored photos before picking, so the two uploads can be waited for.
        int photos = TestServer.server().db().getAsJsonObject("photos").size();
        String[] picks = {photo(700), photo(17), photo(18)};
        pick(auth, picks[0], picks[1]);
        // Both picked photos have been stored.
        until(() -> TestServer.server().db().getAsJsonObject("photos").size() == photos + 2);
        TestServer.settle();
        // Picked again offline: only the new third photo goes up, and fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(auth, R.id.push_hetong);
        // All three paths are picked again. The first two are already uploaded, so only the third
        // is sent, and with no network it fails.
        pick(auth, picks);
        TestServer.settle();
        shadowOf(cm).setActiveNetworkInfo(network);
        // The viewer deletes the third photo, then the first, where the pager goes back to.
        click(auth, R.id.hetong_check);
        ArrayList<String> shown = new ArrayList<>(shadowOf(auth).getNextStartedActivity().getStringArrayListExtra("list"));
        assertEquals(3, shown.size());
        // The viewer is built from the list alone; page 2 is the third photo.
        PhotoViewActivity2 viewer = Robolectric.buildActivity(PhotoViewActivity2.class, new Intent().putExtra("list", shown)).setup().get();
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Two deletes, one after another, on the pager's current page.
        click(viewer, R.id.title_button_right, R.id.title_button_right);
        // The big photo is made before the upload so its size on disk can be compared afterwards.
        String big = photo(700);
        long size = new File(big).length();
        Intent license = commitIcon(authC, R.id.push_yingyezhizhao, big);
        commitIcon(authC, R.id.push_shenfenzheng, photo(18));
        click(auth, R.id.save);
        assertEquals("请阅读并同意条款", getTextOfLatestToast());
        // With the box ticked the save goes through, and the form finishes once the server accepts
        // it.
        click(auth, R.id.checkbox, R.id.save);
        until(auth::isFinishing);
        JsonObject company = find("users", "id", "2").getAsJsonObject("company");
        String id = license.getStringExtra("data");
        // The single agreement photo left shows that the viewer's two deletes reached the saved
        // record.
        assertEquals("私营 微信 " + id + " 1", company.get("company_type").getAsString() + " " + company.get("balance_way").getAsString()
                + " " + company.get("license_photo").getAsString() + " " + company.getAsJsonArray("agreement_photos").size());
        // The big photo went up shrunk, as a JPEG; the user's own file is as it was. The contract kept is the small PNG.
        assertTrue(TestServer.server().db().getAsJsonObject("photos").get(id).getAsString().endsWith(".jpg"));
        String contract = company.getAsJsonArray("agreement_photos").get(0).getAsString();
        assertTrue(TestServer.server().db().getAsJsonObject("photos").get(contract).getAsString().endsWith(".png"));
        // The file on disk is still over 1 MiB (1 << 20 bytes) and the same length, so the
        // shrinking worked on a copy.
        assertTrue(size > 1 << 20 && size == new File(big).length());

        infoC.restart().resume();
        // The info screen, restarted, now shows the auditing state.
        until(() -> shows(info, R.drawable.auditing));
        assertEquals("Li", text(info, R.id.com_name));
        click(info, R.id.yingyezhizhao_tv);
        // The licence viewer opens with the address that the upload screen returned.
        assertEquals(license.getStringExtra("url"), shadowOf(info).getNextStartedActivity().getStringArrayListExtra("list").get(0));
        click(info, R.id.hetong_tv);
        assertEquals(1, shadowOf(info).getNextStartedActivity().getStringArrayListExtra("list").size());
    }

    @Test
    public void agreementJob() {
        // With an extra page that has no file behind it, there are three pages, and one of the
        // three downloads fails.
        TestServer.server().db().getAsJsonArray("agreement").add("/images/gone.png"); // a page that can't be downloaded
        TiaoKuanActivity terms = Robolectric.buildActivity(TiaoKuanActivity.class, new Intent().putExtra("showDownload", true)).setup().get();
        // The title shows the current page and the page count.
        until(() -> "1/3".equals(text(terms, R.id.title_text)));
        ((ViewPager) terms.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2/3", text(terms, R.id.title_text));
        click(terms, R.id.title_button_right);
        // Four toasts in all; this holds only if the agreement table had two good pages before the
        // bad one was added.
        until(() -> ShadowToast.shownToastCount() == 4); // started, then one "saved" per good page, then "failed"
        assertEquals("图片保存失败,请稍后再试...", getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("图片保存成功,请到相册查找"));
        // The saved pages land in this directory under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Boohee").listFiles().length > 0);
    }

    @Test
    public void publishJob() throws Exception {
        MainActivity main = personal("1");
        click(main, R.id.my_publish);
        AccInfoActivity acc = next(main, AccInfoActivity.class).get();
        click(acc, R.id.tv_submit);
        // Submitting empty is refused first on the part type.
        assertEquals("请选择配件类型", getTextOfLatestToast());
        fill(acc, R.id.product_name, "Pump", R.id.product_model, "Z1", R.id.chexing_name, "J6", R.id.product_weight, "5",
                R.id.product_price, "560", R.id.product_store, "9");
        click(acc, R.id.product_type_layout);
        PopupWindow types = shadowOf(app).getLatestPopupWindow();
        // The first list's second row opens the sub-lists; then the first row of each sub-list is
        // taken.
        for (int list : new int[]{R.id.rl_sell_prodoct_info, R.id.rl_sell_sub_prodoct_info, R.id.rl_sell_sub_prodoct_info_sub}) {
            row(types.getContentView().findViewById(list), list == R.id.rl_sell_prodoct_info ? 1 : 0).findViewById(R.id.product_name).performClick();
        }
        click(acc, R.id.product_class_layout);
        // Class wheel index 3.
        wheel(3);
        click(acc, R.id.address_layout);
        // The address popup opens only after its data loads, so the test waits for a popup other
        // than the types one.
        until(() -> shadowOf(app).getLatestPopupWindow() != types);
        View place = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) place.findViewById(R.id.wv_address_area)).setCurrentItem(1);
        place.findViewById(R.id.btn_myinfo_sure).performClick();
        // rl_photo_show2 takes one photo; it is stored as the prameter_pics the regex checks, and
        // rl_photo_show takes three.
        row(acc.findViewById(R.id.rl_photo_show2), 0).findViewById(R.id.iv_photo).performClick();
        pick(acc, photo(19));
        row(acc.findViewById(R.id.rl_photo_show), 0).findViewById(R.id.iv_photo).performClick();
        pick(acc, photo(700), photo(16), photo(17));
        click(acc, R.id.tv_submit);
        // Three product photos are refused, since at least four are needed.
        assertEquals("最少传4张配件图片,请重新选择", getTextOfLatestToast());
        // A refused check leaves both add cells, after the photos.
        row(acc.findViewById(R.id.rl_photo_show2), 1).findViewById(R.id.iv_photo).performClick();
        // The picker intent is taken off the queue without an answer, so the next pick answers the
        // picker that the step after this one starts.
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(acc).getNextStartedActivity().getComponent().getClassName());
        // Position 3, right after the three photos, is still the add cell.
        row(acc.findViewById(R.id.rl_photo_show), 3).findViewById(R.id.iv_photo).performClick();
        pick(acc, photo(18));
        // The network drops once the first photo is up; the next submit sends all four again.
        JsonObject stored = TestServer.server().db().getAsJsonObject("photos");
        int before = stored.size();
        click(acc, R.id.tv_submit);
        // Polls for up to 10 s (1000 × 10 ms) until the first photo is stored.
        for (int i = 0; i < 1000 && stored.size() == before; i++) Thread.sleep(10);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The progress dialog closes once the upload has failed.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(cm).setActiveNetworkInfo(network);
        click(acc, R.id.tv_submit);
        until(acc::isFinishing);
        JsonObject p = find("products", "name", "Pump");
        StringBuilder got = new StringBuilder();
        for (String key : new String[]{"class3", "parts_type", "area", "price", "store", "p_status", "pics", "prameter_pics"}) got.append(p.get(key).getAsString()).append(' ');
        // The product fields in order: class3, type, area, price, store, status, four product
        // photo ids and one parameter photo id.
        assertTrue(got.toString(), got.toString().matches("211 底盘件 2 560.00 9 1 \\d+,\\d+,\\d+,\\d+ \\d+ "));
        click(main, R.id.daishenhe);
        MyPublishListActivity pending = next(main, MyPublishListActivity.class).get();
        until(() -> pending.listItems.size() == 2);
        // The new product is first in the pending list, ahead of the one already there.
        assertEquals("Pump", text(row(pending.recyclerView, 0), R.id.name));
    }

    /** Editing a pending product's price keeps its place; a photo taken off a full grid brings back the add cell. */
    @Test
    public void editKeepsPlace() {
        // Gives product 11 eight photos, filling the grid; the row is changed in place in the
        // server's table.
        find("products", "id", "11").addProperty("pics", "1,2,3,4,5,6,7,8");
        MainActivity main = personal("1");
        click(main, R.id.daishenhe);
        MyPublishListActivity pending = next(main, MyPublishListActivity.class).get();
        until(() -> pending.listItems.size() == 1);
        row(pending.recyclerView, 0).findViewById(R.id.change_price).performClick();
        AccInfoActivity acc = next(pending, AccInfoActivity.class).get();
        // Waits until the form holds the product's saved price before editing.
        until(() -> text(acc, R.id.product_price).equals("128.00"));
        row(acc.findViewById(R.id.rl_photo_show), 0).findViewById(R.id.iv_delete_photo).performClick();
        // With one photo removed, position 7 becomes the add cell and opens the picker.
        row(acc.findViewById(R.id.rl_photo_show), 7).findViewById(R.id.iv_photo).performClick();
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(acc).getNextStartedActivity().getComponent().getClassName());
        fill(acc, R.id.product_price, "160");
        click(acc, R.id.tv_submit);
        until(acc::isFinishing);
        JsonObject p = find("products", "id", "11");
        // Province, city and area stay 1, 2 and 4; the first photo id is gone and the other seven
        // keep their order.
        assertEquals("160.00 1 2 4 2,3,4,5,6,7,8", p.get("price").getAsString() + " " + p.get("province").getAsString() + " "
                + p.get("city").getAsString() + " " + p.get("area").getAsString() + " " + p.get("pics").getAsString());
    }

    /** Types value into the EditStoreDialog that the first row's button opens, and confirms. */
    private static void edit(MyPublishListActivity list, int button, String value) {
        // Only the first row is edited.
        row(list.recyclerView, 0).findViewById(button).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_tv)).setText(value);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
    }

    @Test
    public void myListsJob() {
        // Copies of product 1 get ids "90" and "91" and join the table; the test name's 12 on sale
        // fills two pages.
        for (int i = 0; i < 2; i++) { // 12 on sale: two pages
            JsonObject copy = find("products", "id", "1").deepCopy();
            copy.addProperty("id", "9" + i);
            TestServer.server().db().getAsJsonArray("products").add(copy);
        }
        MainActivity main = personal("1");
        // Counts per list; the last list, yitongguo, shows its first page of 10 and is kept for
        // the paging steps.
        int[] rows = {R.id.daishenhe, R.id.weitongguo, R.id.yishouchu, R.id.yitongguo}, counts = {1, 1, 10, 10};
        MyPublishListActivity list = null;
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            MyPublishListActivity shown = list = next(main, MyPublishListActivity.class).get();
            int count = counts[i];
            until(() -> shown.adapter.getItemCount() == count);
        }
        MyPublishListActivity onSale = list;
        // Laying out down to row 9, the last one, puts the list at its end, so a pull up loads the
        // next page.
        row(onSale.recyclerView, 9); // at the end: pull up for the next page
        int[][] drag = {{MotionEvent.ACTION_DOWN, 800}, {MotionEvent.ACTION_MOVE, 760}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}};
        // Every event has time 0; the finger moves from 800 to 200, pulling up by 600.
        for (int[] m : drag) onSale.refreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, m[0], 100, m[1], 0));
        until(() -> onSale.adapter.getItemCount() == 12);
        JsonObject p = find("products", "id", "91");
        edit(onSale, R.id.change_price, "999");
        // The checks that follow read product 91's row, so they expect it to be the list's first
        // row.
        until(() -> "999.00".equals(text(row(onSale.recyclerView, 0), R.id.price)));
        edit(onSale, R.id.change_store, "7");
        // The store is confirmed from the server row, and the price set before it has stayed.
        until(() -> p.get("store").getAsInt() == 7);
        assertEquals("999.00", p.get("price").getAsString());
    }

    @Test
    public void shipJob() {
        MainActivity main = personal("1");
        click(main, R.id.daifahuo);
        OrderListActivity orders = next(main, OrderListActivity.class).get();
        // Two items for one order; row 1 is its footer with the ship button.
        until(() -> orders.adapter.getItemCount() == 2);
        View foot = row(orders.recyclerView, 1);
        assertEquals("订单编号：2024030100001 确认发货", text(foot, R.id.code) + " " + text(foot, R.id.ensure_tv));
        foot.findViewById(R.id.ensure_tv).performClick();
        Intent toExpres = shadowOf(orders).getNextStartedActivity();
        ExpresActivity expres = Robolectric.buildActivity(ExpresActivity.class, toExpres).setup().get();
        fill(expres, R.id.name_et, "SF", R.id.code_et, "SF1", R.id.wuliu_phone_et, "1", R.id.user_phone, "2");
        click(expres, R.id.save);
        // address_detal is still empty, so the save is refused.
        assertEquals("请填写完整", getTextOfLatestToast());
        fill(expres, R.id.address_detal, "3");
        click(expres, R.id.save);
        // The confirm dialog's positive button is found by its tag.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(DialogInterface.BUTTON_POSITIVE).performClick();
        until(expres::isFinishing);
        JsonObject order = find("orders", "sn", "2024030100001");
        // The order's status goes to 3, and the tracking number is stored in its logistics.
        assertEquals("3 SF1", order.get("status").getAsString() + " " + order.getAsJsonObject("logistics").get("tracking_number").getAsString());
        // With the result delivered back, the order list closes.
        shadowOf(orders).receiveResult(toExpres, shadowOf(expres).getResultCode(), null);
        assertTrue(orders.isFinishing());
    }

    @Test
    public void certificationPassedAndRefusedThenCertifyAgain() {
        TestServer.login("1");
        ComInfoActivity passed = Robolectric.buildActivity(ComInfoActivity.class).setup().get();
        // User 1 is certified, user 3 refused.
        until(() -> shows(passed, R.drawable.pass));
        TestServer.login("3");
        ComInfoActivity refused = Robolectric.buildActivity(ComInfoActivity.class).setup().get();
        until(() -> shows(refused, R.drawable.fail));
        assertEquals("营业执照照片不清晰，请重新上传", text(refused, R.id.message_tv));
        click(refused, R.id.title_button_right);
        // The right button opens the form filled from the refused record.
        MyAuthActivity again = next(refused, MyAuthActivity.class).get();
        assertEquals("王氏车配商行", text(again, R.id.com_name));
        click(again, R.id.checkbox, R.id.save);
        // Saving again puts user 3 back to status 1.
        until(() -> "1".equals(find("users", "id", "3").get("sell_status").getAsString()) && again.isFinishing());
    }

    @Test
    public void certificationRefusesMissingBankAndPhotos() {
        TestServer.login("2");
        MyAuthActivity auth = Robolectric.buildActivity(MyAuthActivity.class).setup().get();
        form(auth, 2); // 银行卡 makes its bank and branch required
        click(auth, R.id.checkbox);
        // Each pass adds one missing part, and each save before the last is refused.
        for (int i = 0; i < 3; i++) { // bank, then licence and ID card as CommitIconActivity replies
            // The toasts are cleared so the check that follows reads this save's toast.
            ShadowToast.reset();
            click(auth, R.id.save);
            assertEquals("请填写完整，*号标记为必填", getTextOfLatestToast());
            if (i == 0) fill(auth, R.id.kaihuhang_name, "d", R.id.kaihuhang_address, "e");
            else click(auth, i == 1 ? R.id.push_yingyezhizhao : R.id.push_shenfenzheng);
            // Answers with result code i (1 or 2), not RESULT_OK, and photo id "7" as the reply's
            // data.
            if (i > 0) shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), i, new Intent().putExtra("data", "7"));
        }
        click(auth, R.id.save);
        // With bank, licence and ID card all present, the save goes through and user 2's status
        // becomes 1.
        until(() -> "1".equals(find("users", "id", "2").get("sell_status").getAsString()));
    }
}
