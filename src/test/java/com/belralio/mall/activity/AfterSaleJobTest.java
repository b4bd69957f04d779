/*
 * Drives after-sale flows on the seeded orders. Each test logs in a seed user, opens screens with
 * the intents their callers would build, taps rows of laid-out RecyclerViews and dialog buttons,
 * then checks both the screens and the stub server's tables. The helpers look orders up by sn, lay
 * lists out, tap the top dialog and wait through TestServer.until, so replies are run on the main
 * looper before each check. Order statuses are read, and sometimes set, directly in the server's
 * data to prepare or verify a state.
 */
package com.belralio.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.TestServer;
import com.belralio.mall.upload.PhotoPickerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MallServer;

/** After-sale jobs (orders, refund, invoices), each from its own start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobTest {

    /**
     * Order numbers of seeded orders in different states, looked up in the orders table by their
     * sn.
     */
    static final String PAID = "2024030100001", SHIPPED = "2024030200002", DONE = "2024030300003", REFUNDING = "2024030500005";
    /**
     * Code of the positive dialog button; dialog() finds that button by a view tag equal to this
     * code.
     */
    static final int OK = DialogInterface.BUTTON_POSITIVE;

    static JsonArray table(String name) {
        return TestServer.server().db().getAsJsonArray(name);
    }

    static JsonObject order(String sn) {
        for (JsonElement e : table("orders")) {
            if (sn.equals(e.getAsJsonObject().get("sn").getAsString())) return e.getAsJsonObject();
        }
        // An unknown sn fails the test at once instead of returning null.
        throw new AssertionError(sn);
    }

    static int status(String sn) {
        return order(sn).get("status").getAsInt();
    }

    /** Lays the whole list out and gives the view at one position (-1: the last). */
    static View row(RecyclerView list, int position) {
        int exactly = View.MeasureSpec.EXACTLY;
        // An exact height of 20000 pixels gets view holders for rows far down the list. Position
        // -1 maps to the last item: with 3 items it gives position 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(20000, exactly));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position < 0 ? list.getAdapter().getItemCount() - 1 : position).itemView;
    }

    static View row(Activity screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.address_recyclerview), position);
    }

    static String text(Object parent, int id) {
        // Accepts either a screen or a view, so the same lookup serves activities and list rows.
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    /** Taps a view of the dialog on top (a button by its DialogInterface code). */
    static void dialog(int idOrButton) {
        // Only the dialog shown last is searched, so each tap has to come right after the click
        // that opened its dialog.
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        (idOrButton == OK ? window.findViewWithTag(OK) : window.findViewById(idOrButton)).performClick();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Unlike AccountJobTest's next, the built activity is not tracked or destroyed afterwards.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void toast(String text) {
        // Toasts are not reset after the match here, so a later wait for the same text would pass
        // on the earlier toast.
        TestServer.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The order screen as OrderListItemListener opens it from the list of that status. */
    static OrderInfoActivity detail(String sn, int listType, boolean seller) {
        Intent intent = new Intent().putExtra("order_sn", sn).putExtra("type", seller ? "seller" : "buyer")
                .putExtra("my_type", listType).putExtra("isSeller", seller).putExtra("order_status", "" + status(sn));
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
        // Returns only after the order reply has filled the adapter.
        TestServer.until(() -> info.adapter.getItemCount() > 0);
        return info;
    }

    /** The list as PersonalFragment opens it for one status. */
    static OrderListActivity list(int type) {
        Intent intent = new Intent().putExtra("type", type).putExtra("isSeller", false);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        TestServer.until(() -> list.adapter.getItemCount() > 0);
        return list;
    }

    static FapiaoActivity invoiceList(FapiaoActivity list) {
        // The list's adapter is only set once the invoice orders arrive; until then
        // getExpandableListAdapter is null.
        TestServer.until(() -> orders(list).getExpandableListAdapter() != null);
        return list;
    }

    static ExpandableListView orders(FapiaoActivity list) {
        return list.findViewById(R.id.exListView);
    }

    static void check(FapiaoActivity list, int child) {
        // The checkbox sits in a child view of group 0 built straight from the adapter, not one
        // laid out in the list. The totals checked afterwards show that its click still changes
        // the selection.
        click(orders(list).getExpandableListAdapter().getChildView(0, child, false, null, orders(list)), R.id.cb_product);
    }

    static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    @Test
    public void ordersJob() {
        TestServer.login("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The personal tab is opened before its order shortcut is clicked.
        main.findViewById(R.id.personal_button).performClick();
        main.findViewById(R.id.daishouhou2).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        // Seed user 2 has exactly one order in this list, the shipped one.
        TestServer.until(() -> list.adapter.getItemCount() == 1);
        View row = row(list.recyclerView, 0);
        assertEquals("订单编号：" + SHIPPED, text(row, R.id.code));
        assertEquals("确定收货", text(row, R.id.ensure_tv));

        click(row, R.id.relativelayout2);
        OrderInfoActivity info = next(list, OrderInfoActivity.class);
        TestServer.until(() -> info.adapter.getItemCount() == 3);
        assertEquals("浙江省 杭州市 西湖区 文三路100号物流园A区", text(row(info, 0), R.id.address_tv));
        assertEquals("盘式刹车片", text(row(info, 1), R.id.name));
        View bottom = row(info, 2);
        assertEquals("物流单号：SF1234567890", text(bottom, R.id.wuliu_code));
        click(bottom, R.id.copy_textview);
        // Copy puts the order's sn on the clipboard.
        assertEquals(SHIPPED, info.getSystemService(ClipboardManager.class).getText().toString());
        click(bottom, R.id.link_tv);
        dialog(OK);
        // OK in the call dialog starts a tel: intent with the service number.
        assertEquals("tel:4000000000", shadowOf(info).getNextStartedActivity().getDataString());
        click(bottom, R.id.ensure_tv);
        dialog(OK);
        // The receipt is checked on the server, status 4, before waiting for the success toast.
        TestServer.until(() -> status(SHIPPED) == 4);
        toast("操作成功");
    }

    @Test
    public void refundJob() throws Exception {
        TestServer.login("2");
        OrderInfoActivity info = detail(PAID, 2, false);
        // The refund button is on the detail screen's last row.
        click(row(info, -1), R.id.refund_tv);
        RefundActivity choose = next(info, RefundActivity.class);
        click(row(choose, -1), R.id.relativelayout1);
        RefundInfoActivity form = next(choose, RefundInfoActivity.class);
        View bottom = row(form, -1);
        assertEquals("¥1940.00", text(bottom, R.id.price_tv));
        click(bottom, R.id.relativelayout1);
        // Each row opens a dialog, and the tapped text fills in the goods status and then the
        // reason.
        dialog(R.id.yishouhuo_tv);
        click(bottom, R.id.relativelayout2);
        dialog(R.id.yuanyin_tv3);
        type(form, R.id.shuoming_detal, "包装破损");
        // Tapping the first photo slot opens PhotoPickerActivity. Its result is fed back with two
        // temp-file paths under select_result.
        click(row((RecyclerView) bottom.findViewById(R.id.rl_photo_show), 0), R.id.iv_photo);
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        File front = File.createTempFile("refund", ".jpg"), back = File.createTempFile("refund", ".jpg");
        Files.write(front.toPath(), new byte[]{1});
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(front.getPath(), back.getPath()));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        // The second photo is missing when its turn comes; the next submit starts over.
        back.delete();
        // back was deleted after it was picked, so the upload fails when the second photo's turn
        // comes. The toast is shown and the loading dialog is cancelled by hand.
        click(bottom, R.id.tv_submit);
        toast("上传的文件不存在,请重新选择");
        ShadowDialog.getLatestDialog().cancel();
        Files.write(back.toPath(), new byte[]{2});
        // Both files exist now, so the resubmit uploads both photos.
        click(bottom, R.id.tv_submit);

        TestServer.until(() -> status(PAID) == 61);
        JsonObject refund = order(PAID).getAsJsonObject("refund_info");
        // refund_type and the image count are added as JSON values, so the number 1 prints without
        // quotes and the two images give 2.
        assertEquals("已收到货 不想要了 包装破损 1 2", refund.get("goods_status").getAsString() + " " + refund.get("refund_reason").getAsString()
                + " " + refund.get("refund_remark").getAsString() + " " + refund.get("refund_type") + " " + refund.getAsJsonArray("refund_image").size());
        // Reads the server's private uploads map by reflection through TestMyApp.get. The key is
        // the second image's path with its first 8 characters cut off, and a first byte of 2 shows
        // the rewritten back file was uploaded.
        Map<?, ?> uploads = (Map<?, ?>) TestMyApp.get(MallServer.class, TestServer.server(), "uploads");
        assertEquals(2, ((byte[]) uploads.get(refund.getAsJsonArray("refund_image").get(1).getAsString().substring(8)))[0]);
        // A successful refund closes the form and both screens beneath it.
        TestServer.until(() -> form.isFinishing() && choose.isFinishing() && info.isFinishing());
    }

    @Test
    public void invoiceJob() {
        TestServer.login("2");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.piao).performClick();
        FapiaoActivity list = invoiceList(next(setting, FapiaoActivity.class));
        View first = orders(list).getExpandableListAdapter().getChildView(0, 0, false, null, orders(list));
        // The first child shows DONE's sn and its item count of 2.
        assertEquals("订单编号" + DONE + " 2件", text(first, R.id.order_code_tv) + " " + text(first, R.id.count_tv));
        check(list, 1);
        // Checking the second order gives one order worth 1620.0. Select-all then adds DONE for
        // two orders, 2320.0 in all, so DONE counts 700.0.
        assertEquals("1个订单，共1620.0元", text(list, R.id.price_tv));
        list.findViewById(R.id.all_chekbox).performClick();
        assertEquals("2个订单，共2320.0元", text(list, R.id.price_tv));
        list.findViewById(R.id.next_tv).performClick();

        FapiaoInfoActivity form = next(list, FapiaoInfoActivity.class);
        // The invoice form takes its amount from the list's total.
        assertEquals("2320.0", text(form, R.id.jine_tv));
        form.findViewById(R.id.geren_chekbox).performClick();
        type(form, R.id.taitou_name_et, "李强");
        type(form, R.id.name, "李强");
        type(form, R.id.phone, "13800000002");
        type(form, R.id.address_detal, "文三路100号物流园A区");
        // The region picker needs its area data first, which is loaded into addressResolve.
        TestServer.until(() -> form.addressResolve != null);
        form.findViewById(R.id.address).performClick();
        // The picker is a popup window. Confirming it without turning its wheels fills the region
        // with the current selection.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.btn_myinfo_sure);
        assertEquals("浙江省 杭州市 西湖区", text(form, R.id.address));
        form.findViewById(R.id.save).performClick();

        TestServer.until(() -> table("invoices").size() == 1);
        JsonObject invoice = table("invoices").get(0).getAsJsonObject();
        // order_sns joins both orders' sns with a comma. title_type 2 follows the geren_chekbox
        // choice and area_id 1 follows the chosen region.
        assertEquals(DONE + ",2024030400004 2 1", invoice.get("order_sns").getAsString() + " " + invoice.get("title_type") + " "
                + invoice.get("area_id").getAsString());
        toast("申请成功");
        assertEquals(true, form.isFinishing());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void orderButtonsFollowTheState() {
        TestServer.login("2");
        // Position 1 of list type 2 is the paid order. Its button sends a reminder, which the
        // server records as reminded = 1.
        View remind = row(list(2).recyclerView, 1).findViewById(R.id.ensure_tv);
        assertEquals("提醒发货", ((TextView) remind).getText().toString());
        remind.performClick();
        toast("已提醒卖家发货");
        assertEquals(1, order(PAID).get("reminded").getAsInt());

        // Completed orders in list type 4 hide the row's whole button group.
        assertEquals(View.GONE, row(list(4).recyclerView, 0).findViewById(R.id.relativelayout3).getVisibility());
        View done = row(detail(DONE, 4, false), -1);
        assertEquals(View.GONE, done.findViewById(R.id.ensure_tv).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.refund_tv).getVisibility());
        // In the refund list only a refused refund (64) may be applied for again.
        assertEquals(View.GONE, row(detail(REFUNDING, 612346, false), -1).findViewById(R.id.refund_tv).getVisibility());
        // Setting status 64 in the server's data before the screen is reopened brings the refund
        // button back.
        order(REFUNDING).addProperty("status", 64);
        assertEquals(View.VISIBLE, row(detail(REFUNDING, 612346, false), -1).findViewById(R.id.refund_tv).getVisibility());

        // A receipt the server's order state no longer allows is refused with the server's message.
        order(SHIPPED).addProperty("status", 4);
        click(row(detail(SHIPPED, 3, false), -1), R.id.ensure_tv);
        dialog(OK);
        toast("当前订单状态不能执行此操作");
    }

    @Test
    public void orderListLoadsTheNextPageOnPullUp() {
        // Adds eleven copies of DONE with new sns, so list type 4 holds more than one page of 10.
        for (int i = 10; i < 21; i++) {
            JsonObject more = order(DONE).deepCopy();
            more.addProperty("sn", "202404010000" + i);
            table("orders").add(more);
        }
        TestServer.login("2");
        OrderListActivity list = list(4);
        assertEquals(10, list.adapter.getItemCount());
        // Lays the list out so the refresh view can take the drag.
        row(list.recyclerView, 0);
        long t = SystemClock.uptimeMillis();
        // Drags from y 1500 to 0 in 50-pixel steps, with down at the first step and up at the
        // last, all stamped with one time.
        for (int y = 1500; y >= 0; y -= 50) {
            int action = y == 1500 ? MotionEvent.ACTION_DOWN : y == 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 500, y, 0));
        }
        // Page 2: the last added order and the two seeded ones (one of two lines).
        TestServer.until(() -> list.adapter.getItemCount() == 14);
        // The adapter shows one item more than listItems holds.
        assertEquals(13, list.listItems.size());
    }

    /** The seller's refund view, opened from the order in the seller's refund list. */
    static RefundInfoActivity refundView(String sn) {
        // Opens the order from the seller's side: isSeller true and type seller.
        OrderInfoActivity info = detail(sn, 612346, true);
        click(row(info, 0), R.id.tuikuanyaunyin_rl);
        return next(info, RefundInfoActivity.class);
    }

    @Test
    public void sellerAgreesAndConfirmsOrRejectsARefund() {
        // Copies REFUNDING's refund info onto SHIPPED and sets status 61, so the reject path gets
        // its own refund in progress.
        order(SHIPPED).addProperty("status", 61);
        order(SHIPPED).add("refund_info", order(REFUNDING).get("refund_info").deepCopy());
        TestServer.login("1");
        RefundInfoActivity agreed = refundView(REFUNDING);
        View bottom = row(agreed, -1);
        assertEquals("不想要了", text(bottom, R.id.status_tv2));
        // The confirm-refund button stays hidden until the seller has agreed.
        assertEquals(View.GONE, bottom.findViewById(R.id.ensur_tuikuan_tv).getVisibility());
        click(bottom, R.id.ok_tv);
        dialog(OK);
        // Waits for both status 66 on the server and the confirm button showing, fetching the row
        // again on each poll.
        TestServer.until(() -> status(REFUNDING) == 66
                && row(agreed, -1).findViewById(R.id.ensur_tuikuan_tv).getVisibility() == View.VISIBLE);
        click(row(agreed, -1), R.id.ensur_tuikuan_tv);
        dialog(OK);
        // Confirming sets status 63 and closes the screen.
        TestServer.until(() -> status(REFUNDING) == 63 && agreed.isFinishing());

        RefundInfoActivity rejected = refundView(SHIPPED);
        click(row(rejected, -1), R.id.no_tv);
        dialog(OK);
        // Rejecting sets status 64 and closes the screen.
        TestServer.until(() -> status(SHIPPED) == 64 && rejected.isFinishing());
    }

    @Test
    public void refundFormRefusesMissingChoices() {
        TestServer.login("2");
        OrderInfoActivity info = detail(PAID, 2, false);
        click(row(info, -1), R.id.refund_tv);
        RefundActivity choose = next(info, RefundActivity.class);
        click(row(choose, -1), R.id.relativelayout2);
        View bottom = row(next(choose, RefundInfoActivity.class), -1);
        // 退货退款: the goods came, so there is no goods status to choose.
        assertEquals(View.GONE, bottom.findViewById(R.id.relativelayout1).getVisibility());
        // Submitting without a reason is refused in the app.
        click(bottom, R.id.tv_submit);
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
        click(bottom, R.id.relativelayout2);
        dialog(R.id.yuanyin_tv);
        // A quality complaint needs photos.
        click(bottom, R.id.tv_submit);
        assertEquals("必须上传照片", ShadowToast.getTextOfLatestToast());
        // Both refusals happen inside the app, so the order's status on the server stays 2.
        assertEquals(2, status(PAID));
        // A shipped order (list type 3) allows only a plain refund, without returning the goods.
        OrderInfoActivity shipped = detail(SHIPPED, 3, false);
        click(row(shipped, -1), R.id.refund_tv);
        assertEquals(View.GONE, row(next(shipped, RefundActivity.class), -1).findViewById(R.id.relativelayout2).getVisibility());
    }

    static void refused(FapiaoInfoActivity form, String message) {
        form.findViewById(R.id.save).performClick();
        // The latest toast is read at once, because each of these checks is refused before any
        // request is sent.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invoiceRefusesMissingFields() {
        TestServer.login("2");
        FapiaoActivity list = invoiceList(Robolectric.buildActivity(FapiaoActivity.class).setup().get());
        list.findViewById(R.id.next_tv).performClick();
        assertEquals("请选择需要开发票的订单", ShadowToast.getTextOfLatestToast());
        check(list, 0);
        list.findViewById(R.id.next_tv).performClick();
        FapiaoInfoActivity form = next(list, FapiaoInfoActivity.class);
        // Each save names the first field still missing. The enterprise title asks for a title and
        // then a tax number; switching to geren_chekbox drops the tax number, leaving name and
        // then region.
        refused(form, "请选择个人或企业抬头");
        form.findViewById(R.id.qiye_chekbox).performClick();
        refused(form, "请填写抬头");
        type(form, R.id.taitou_name_et, "李强");
        refused(form, "请填写税号");
        form.findViewById(R.id.geren_chekbox).performClick();
        refused(form, "名字不能为空");
        type(form, R.id.name, "李强");
        type(form, R.id.phone, "13800000002");
        refused(form, "区域不能为空");
        // None of the refused saves reached the server.
        assertEquals(0, table("invoices").size());
    }
}
