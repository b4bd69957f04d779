/*
 * Robolectric tests for user 2's cart tab in MainActivity and the order screen that follows it,
 * run against TestServer's JSON db. Each screen is started through start(), which records its
 * controller so that the @After method destroys it. openCart must run first: it resets the static
 * cart, logs in, opens the tab, waits for both lines and finds the ShoppingFragment, and the line,
 * total and checkout helpers then read that state. fillOrder chains openCart, check-all and
 * checkout into FillOrderActivity. chooseAddress goes through AddressActivity and hands its result
 * back by hand, and submitUnpaid checks the db after submitting.
 */
package com.belralio.mall.activity;

import static com.belralio.mall.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.TestServer;
import com.belralio.mall.base.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 (cart) and 2 (fill order and pay) of user 2, whose seed cart is 880.00 x2 (id 1) and 260.00 x1 (id 5). */
@RunWith(RobolectricTestRunner.class)
public class CartOrderJobTest {

    /**
     * main, cart and list are set by openCart; they stay null until it runs, so each test starts
     * with openCart or fillOrder.
     */
    private MainActivity main;
    private ShoppingFragment cart;
    private ExpandableListView list;
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroyed after the test, so their EventBus subscribers don't take the next test's replies. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    @After
    public void destroyScreens() {
        // Destroys every screen started in the test in start order.
        for (ActivityController<?> c : started) c.destroy();
    }

    /** Logs in user 2, opens the cart tab and waits for its two lines. */
    private void openCart() {
        SessionManager.setShoppingCarProductBean(null); // static: the cart kept by an earlier test
        TestServer.login("2");
        main = start(MainActivity.class, null);
        main.findViewById(R.id.shopping_button).performClick();
        list = main.findViewById(R.id.exListView);
        // The adapter is set asynchronously, so the wait checks for it being non-null before
        // counting group 0's two lines.
        until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getChildrenCount(0) == 2);
        // Takes the ShoppingFragment from the fragments the manager holds; if none is found, cart
        // stays null.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingFragment) cart = (ShoppingFragment) f;
        }
    }

    private View line(int i, int viewId) {
        // A null convertView makes the adapter build a fresh view for line i of group 0 instead of
        // returning the on-screen one, and clicks on it run the listeners the adapter set.
        return list.getExpandableListAdapter().getChildView(0, i, false, null, list).findViewById(viewId);
    }

    private void click(int lineIndex, int viewId) {
        line(lineIndex, viewId).performClick();
    }

    private String total() {
        return ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString();
    }

    private JsonArray serverCart() {
        // Index 1 of the users array is user 2.
        return TestServer.server().db().getAsJsonArray("users").get(1).getAsJsonObject().getAsJsonArray("cart"); // user 2
    }

    private int serverCount(String id) {
        // Returns the count of the first cart entry with this id, or 0 when the id is not in the
        // cart.
        for (JsonElement e : serverCart()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("count").getAsInt();
        }
        return 0;
    }

    /** Pays for the checked lines: OK on the dialog showing this total gives the next screen's intent. */
    private Intent checkout(String total) {
        main.findViewById(R.id.tv_go_to_pay).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // Android matches views whose text contains the given string regardless of case, and
        // exactly one view in the dialog must show the total.
        dialog.findViewsWithText(found, total, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        dialog.findViewWithTag(DialogInterface.BUTTON_POSITIVE).performClick();
        // Null when OK started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void cartJob() {
        openCart();
        click(0, R.id.cb_product);
        assertEquals("￥1760.00", total());
        // The add button raises the server count to 3, and the total becomes 880 × 3 = 2640.00.
        click(0, R.id.add);
        until(() -> serverCount("1") == 3);
        assertEquals("￥2640.00", total());
        click(1, R.id.delete_action);
        until(() -> serverCart().size() == 1);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        Intent next = checkout("总计:1种商品2640.0元");
        assertEquals(FillOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("data").contains("\"seletedPid\":\"1\",\"seletedPnum\":\"3\""));
        // One more added elsewhere: the checked line's new count is in the total once the tab is shown again.
        serverCart().get(0).getAsJsonObject().addProperty("count", 4);
        // Switching to home and back reloads the cart. The 300 ms idle lets the tab switch settle
        // before waiting for the new count, and then the total is 880 × 4 = 3520.00.
        main.findViewById(R.id.home_button).performClick();
        main.findViewById(R.id.shopping_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        until(() -> ((TextView) line(0, R.id.numb)).getText().toString().equals("4"));
        assertEquals("￥3520.00", total());
    }

    private static View row(RecyclerView rv, int position) {
        // Lays the list out at a fixed 1080 × 9000 so every row gets a holder;
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 9000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private JsonArray orders() {
        return TestServer.server().db().getAsJsonArray("orders");
    }

    /** Checks the whole cart and goes on to the order screen. */
    private FillOrderActivity fillOrder() {
        openCart();
        // Check-all gives 1760.00 + 260.00 = 2020.00.
        main.findViewById(R.id.all_chekbox).performClick();
        return start(FillOrderActivity.class, checkout("总计:2种商品2020.0元"));
    }

    /** Taps the address prompt, picks the first (default) address in AddressActivity and goes back. */
    private void chooseAddress(FillOrderActivity fill, RecyclerView rv) {
        row(rv, 0).findViewById(R.id.choice_address_tv).performClick();
        // The picker's intent is started here by hand as AddressActivity.
        Intent pick = shadowOf(fill).getNextStartedActivity();
        AddressActivity address = start(AddressActivity.class, pick);
        RecyclerView addresses = address.findViewById(R.id.address_recyclerview);
        until(() -> addresses.getAdapter().getItemCount() == 2);
        // Picks the first of the two addresses, then presses back.
        row(addresses, 0).findViewById(R.id.relativelayout1).performClick();
        address.findViewById(R.id.title_button_left).performClick();
        // Robolectric does not route results between screens, so the picker's result code and
        // intent are handed to fill here.
        shadowOf(fill).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
    }

    /** Checks express delivery and the given payment box in the footer. */
    private static void deliveryAndPay(RecyclerView rv, int payBox) {
        // Row 3 is the footer that holds the delivery and payment boxes.
        row(rv, 3).findViewById(R.id.kuaidi_chekbox).performClick();
        row(rv, 3).findViewById(payBox).performClick();
    }

    /** Submits, waits for "not paid": one new unpaid order holds both lines, which left the cart. */
    private void submitUnpaid(FillOrderActivity fill, int payMethod) {
        // Records the order count first, so the new order is the one at index before.
        int before = orders().size();
        fill.findViewById(R.id.sub_order).performClick();
        // The payment is cancelled in the test, which shows the cancel toast; the order stays with
        // status 1 and the screen starts nothing.
        until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, orders().size());
        JsonObject order = orders().get(before).getAsJsonObject();
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(payMethod, order.get("pay_method").getAsInt());
        assertEquals(2, order.getAsJsonArray("lines").size());
        assertEquals(0, serverCart().size());
        assertNull(shadowOf(fill).getNextStartedActivity());
    }

    @Test
    public void fillOrderAndAlipayJob() {
        FillOrderActivity fill = fillOrder();
        RecyclerView rv = fill.findViewById(R.id.address_recyclerview);
        // Row 0 is the address prompt, rows 1 and 2 are the two lines and row 3 is the footer; the
        // product with id 5 shows as x1.
        assertEquals("¥2020.00", text(fill.getWindow().getDecorView(), R.id.t_price_tv));
        assertEquals("电控喷油器", text(row(rv, 1), R.id.name));
        assertEquals("x1", text(row(rv, 2), R.id.count));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.choice_address_tv).getVisibility());
        chooseAddress(fill, rv);
        assertTrue(text(row(rv, 0), R.id.addresss_tv).endsWith("文三路100号物流园A区"));
        deliveryAndPay(rv, R.id.zhifubao_chekbox);
        // The Alipay box records pay_method 1.
        submitUnpaid(fill, 1);
    }

    @Test
    public void wechatPayAnswersUnpaid() {
        FillOrderActivity fill = fillOrder();
        RecyclerView rv = fill.findViewById(R.id.address_recyclerview);
        chooseAddress(fill, rv);
        deliveryAndPay(rv, R.id.weixin_chekbox);
        // The WeChat box records pay_method 2, and the payment ends unpaid as with Alipay.
        submitUnpaid(fill, 2);
    }

    /** Empty checkout refused; shop and check-all boxes follow the lines; the total follows checks and quantities. */
    @Test
    public void cartSelectionAndTotals() {
        openCart();
        // With nothing checked the pay button refuses with a toast and opens no dialog.
        main.findViewById(R.id.tv_go_to_pay).performClick();
        assertEquals("请选择要支付的商品", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Checking the shop group checks both lines, giving 1760.00 + 260.00 = 2020.00.
        cart.onGroupChecked(0, true);
        assertTrue(((CheckBox) line(0, R.id.cb_product)).isChecked() && ((CheckBox) line(1, R.id.cb_product)).isChecked());
        assertEquals("￥2020.00", total());

        CheckBox all = main.findViewById(R.id.all_chekbox);
        all.performClick();
        assertTrue(all.isChecked());
        click(0, R.id.cb_product);
        assertFalse(all.isChecked());
        assertEquals("￥260.00", total());
        click(1, R.id.cb_product);
        assertEquals("￥0.00", total());
        click(0, R.id.cb_product);
        click(1, R.id.cb_product);
        assertTrue(all.isChecked());

        click(1, R.id.sub); // quantity 1 stays 1 and the server is not asked
        click(0, R.id.sub);
        until(() -> serverCount("1") == 1);
        assertEquals(1, serverCount("5"));
        assertEquals("￥1140.00", total());
        assertEquals("去支付(2)", text(main.getWindow().getDecorView(), R.id.tv_go_to_pay));
    }

    /** Without an address the submit asks for a new one; then the pay and delivery choices are required. */
    @Test
    public void orderRefusals() {
        FillOrderActivity fill = fillOrder();
        RecyclerView rv = fill.findViewById(R.id.address_recyclerview);
        int before = orders().size();
        // With no address chosen, submit opens AddAddressActivity with type 1 instead of ordering.
        fill.findViewById(R.id.sub_order).performClick();
        Intent add = shadowOf(fill).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("type", 0));
        chooseAddress(fill, rv);
        // After the address, the payment method is checked first and then the delivery method,
        // each refusing with its own toast.
        fill.findViewById(R.id.sub_order).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        row(rv, 3).findViewById(R.id.weixin_chekbox).performClick();
        fill.findViewById(R.id.sub_order).performClick();
        assertEquals("请选择运输方式", ShadowToast.getTextOfLatestToast());
        // None of the refused submits created an order or emptied the server cart.
        assertEquals(before, orders().size());
        assertEquals(2, serverCart().size());
    }
}
