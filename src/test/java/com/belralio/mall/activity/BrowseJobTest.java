/*
 * Robolectric tests that drive the product list, search, product detail and favourites screens
 * against the in-memory JSON db of TestServer, tapping views and using until to wait for the
 * asynchronous replies. The static helpers bind adapter rows outside layout, click views inside
 * those rows, read text, take the next started intent and simulate pull-to-refresh gestures.
 * Several tests change the server db before or during the run, such as products and users'
 * favourites, and then read the db back to check what the screens sent. Login state comes from
 * TestServer.login and SessionManager.clearLogin.
 */
package com.belralio.mall.activity;

import static com.belralio.mall.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.TestServer;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.SellProductInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buyer jobs 5-8: product list with filter, search, product detail, favourites. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobTest {

    /** A row of an adapter, bound as the list shows it. */
    private static View item(RecyclerView list, int position) {
        // Builds and binds a new holder for the position instead of looking up a laid-out row, so
        // no measure or layout is needed. Each call binds again from the adapter's data at that
        // moment, and clicks on the returned view run whatever listeners the adapter bound for
        // that position.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void tap(View list, int position, int id) {
        // The view passed in must be a RecyclerView, because it is cast before the row is bound.
        item((RecyclerView) list, position).findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Robolectric removes the intent from the shadow's queue when it is read, so each call
        // returns the next start or null when nothing was started; the assertNull checks below
        // depend on this.
        return shadowOf(a).getNextStartedActivity();
    }

    /** A finger pull at the top (down: reload) or the end (up: load more) of the list, then 2 s pass. */
    private static void pull(PullToRefreshRecyclerView view, boolean down) {
        RecyclerView list = view.getRefreshableView();
        // The list has to sit at its edge in the pull direction before the gesture, or the
        // pull-to-refresh view would scroll the list instead of starting a refresh.
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        until(() -> !list.canScrollVertically(down ? -1 : 1));
        long t = SystemClock.uptimeMillis();
        // A down pull moves the finger from y 50 to 440, 390 px downward, and an up pull makes the
        // mirror move from 440 to 50; the last MOVE and the UP share a y. All four events use time
        // t and x 100.
        float[] ys = down ? new float[]{50, 200, 440, 440} : new float[]{440, 290, 50, 50};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        // Two seconds of main-looper time let the delayed refresh and load-more callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static JsonObject user(String id) {
        // Users are looked up by position id minus one, so "2" reads index 1; a non-numeric id
        // throws NumberFormatException.
        return TestServer.server().db().getAsJsonArray("users").get(Integer.parseInt(id) - 1).getAsJsonObject();
    }

    /** The list screen, with the categories saved as HomeFragment saves them. */
    private static ProductListActivity productList(Intent intent) {
        // Wraps the db's categories array under the key gclist2 and stores the parsed bean. This
        // runs before the activity is built, because the screen's filter is meant to read these
        // saved categories.
        SessionManager.setType(new Gson().fromJson("{\"gclist2\":" + TestServer.server().db().get("categories") + "}",
                SellProductInfoBean.class));
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    // ---- 5. product list with filter ----

    /** As HomeFragment's category icon starts it: that category, with the filter open on it. */
    @Test
    public void productListJob() {
        // These extras are what the category icon passes: a first-level name, its id and from_type
        // 1, which opens the filter on that category.
        ProductListActivity a = productList(new Intent().putExtra("class1", "发动机系统").putExtra("id1", "1").putExtra("from_type", 1));
        until(() -> a.productList.size() == 4 && a.filterPopup.isShowing());
        View pop = a.filterPopup.getContentView();
        // The taps go one level down each: row 0 of the first level, row 1 of the second and row 0
        // of the third. The label then joins the three chosen names with commas.
        tap(pop.findViewById(R.id.rec_view1), 0, R.id.relativelayout1);
        tap(pop.findViewById(R.id.rec_view2), 1, R.id.product_name);
        tap(pop.findViewById(R.id.rec_view3), 0, R.id.product_name);
        assertEquals("发动机系统,冷却系统,水泵", text(a.getWindow().getDecorView(), R.id.sort_name));
        // The three-level filter narrows the four products to one, and tapping that row opens the
        // detail for id "3".
        until(() -> a.productList.size() == 1);
        tap(a.recyclerView, 0, R.id.relativelayout1);
        assertEquals("3", next(a).getStringExtra("id"));
    }

    @Test
    public void productListPagesAndReloads() {
        // Adds three deep copies of the first product with ids 21 to 23; deepCopy keeps the edits
        // off the original element.
        JsonArray products = TestServer.server().db().getAsJsonArray("products");
        for (int id = 21; id <= 23; id++) {
            JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", String.valueOf(id));
            products.add(copy);
        }
        ProductListActivity a = productList(new Intent().putExtra("from_type", 2));
        // The first page holds 10 products, and one load-more pull adds the remaining 3 for 13.
        until(() -> a.productList.size() == 10);
        pull(a.refreshView, false);
        until(() -> a.productList.size() == 13);
        // A second pull finds no more pages and only shows the all-loaded toast.
        pull(a.refreshView, false);
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
        // Pulling down reloads from the first page and replaces the list, so it drops back to 10
        // instead of growing.
        pull(a.refreshView, true);
        until(() -> a.productList.size() == 10);
    }

    @Test
    public void partsTypeNarrowsResetClearsNoMatchShowsEmpty() {
        ProductListActivity a = productList(new Intent().putExtra("from_type", 2));
        until(() -> a.productList.size() == 10);
        a.findViewById(R.id.mytype_name).performClick();
        // The parts-type choices open in a popup window, so they are found through Robolectric's
        // latest popup rather than the activity's views.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 6 of the type list is the category that narrows the 10 products to 2, and its name
        // becomes the mytype_name label.
        tap(pop.findViewById(R.id.rec_view1), 6, R.id.text_view);
        until(() -> a.productList.size() == 2);
        assertEquals("电器件", text(a.getWindow().getDecorView(), R.id.mytype_name));
        a.findViewById(R.id.reset_tv).performClick();
        until(() -> a.productList.size() == 10);
        // A separate screen searches for a word that matches nothing, so the empty view must
        // appear with its no-product text.
        View empty = productList(new Intent().putExtra("keywords", "无此配件")).findViewById(R.id.rl_empty);
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无产品", text(empty, R.id.tv_empty_discription));
    }

    // ---- 6. search ----

    private static SearchActivity search() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static void imeSearch(SearchActivity a, String word) {
        // Sets the text, then sends the keyboard's search action, just as pressing search on the
        // IME would.
        a.keywordEdit.setText(word);
        a.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchJob() {
        SearchActivity a = search();
        // Tapping the first of the six loaded tags fills the keyword. The search button then
        // starts the list screen with that word as the keywords extra, and the word is written to
        // history as row 0.
        until(() -> a.tagLayout.getChildCount() == 6);
        a.tagLayout.getChildAt(0).performClick();
        a.findViewById(R.id.btn_search_title_search).performClick();
        Intent results = next(a);
        assertEquals("刹车片", results.getStringExtra("keywords"));
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, results).setup().get();
        until(() -> list.productList.size() == 1);
        assertEquals("盘式刹车片", text(item(list.recyclerView, 0), R.id.name));
        assertEquals("刹车片", text(item(a.findViewById(R.id.recycler_view), 0), R.id.search_title));
    }

    @Test
    public void emptyWordSearchesNothing() {
        SearchActivity a = search();
        // An empty keyword from the keyboard starts nothing and adds no history row.
        imeSearch(a, "");
        assertNull(next(a));
        assertEquals(0, a.historyAdapter.getItemCount());
        // With empty text the title's search button finishes the screen instead of searching.
        a.findViewById(R.id.btn_search_title_search).performClick();
        assertTrue(a.isFinishing());
        assertNull(next(a));
    }

    /** Newest first, no repeats, five kept; clearing empties the shown and the saved history. */
    @Test
    public void historyKeepsNewestFiveAndClears() {
        SearchActivity first = search();
        // Seven searches with "c" repeated: after a to f the five kept are f,e,d,c,b, since a
        // falls off, and the second "c" moves to the front, giving c,f,e,d,b. The first row is
        // therefore "c" and the fifth is "b".
        for (String word : new String[]{"a", "b", "c", "d", "e", "f", "c"}) imeSearch(first, word);
        // A new screen reads the saved history, so the counts check what was stored and not only
        // the first screen's adapter.
        SearchActivity a = search();
        assertEquals(5, a.historyAdapter.getItemCount());
        assertEquals("c", text(item(a.findViewById(R.id.recycler_view), 0), R.id.search_title));
        assertEquals("b", text(item(a.findViewById(R.id.recycler_view), 4), R.id.search_title));
        imeSearch(a, "g");
        a.findViewById(R.id.clear_histiry).performClick();
        assertEquals(0, a.historyAdapter.getItemCount());
        // A fresh screen after the clear also shows no rows, which shows the saved history was
        // emptied too.
        assertEquals(0, search().historyAdapter.getItemCount());
    }

    // ---- 7. product detail ----

    private static ProductInfoActivity detail(String id, int rows) {
        // Waits until the detail list has the given number of rows; passing 0 covers a product
        // that loads no rows.
        ProductInfoActivity a = Robolectric.buildActivity(ProductInfoActivity.class, new Intent().putExtra("id", id)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == rows);
        return a;
    }

    private static void dialogOk() {
        // Finds the latest dialog's positive button by a view tag equal to
        // DialogInterface.BUTTON_POSITIVE and clicks it.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void productDetailJob() {
        TestServer.login("2");
        // Product 8 gives two rows: row 0 holds the product's info and row 1 a related product.
        ProductInfoActivity a = detail("8", 2);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        View info = item(list, 0);
        assertEquals("LED组合大灯", text(info, R.id.name));
        assertEquals("350.00", text(info, R.id.price));
        assertEquals("24V 60W", text(info, R.id.canshu_des));
        assertEquals("起动机", text(item(list, 1), R.id.name));
        info.findViewById(R.id.simple1).performClick();
        // The photo link's intent is fed to the photo screen, whose pager shows this product's
        // single image.
        TiaoKuanActivity photos = Robolectric.buildActivity(TiaoKuanActivity.class, next(a)).setup().get();
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.view_pager)).getAdapter().getCount());
        a.findViewById(R.id.shoucang).performClick();
        // User 2's favourites start as "2","3"; favouriting appends "8" at the end.
        until(() -> user("2").get("favorites").toString().equals("[\"2\",\"3\",\"8\"]"));
        a.findViewById(R.id.car).performClick();
        until(() -> user("2").get("cart").toString().contains("{\"id\":\"8\",\"count\":1}"));
        a.findViewById(R.id.buy).performClick();
        Intent buy = next(a);
        assertEquals(FillOrderActivity.class.getName(), buy.getComponent().getClassName());
        // The buy intent carries the order as JSON in "data", with this product's id and a
        // quantity of 1.
        assertTrue(buy.getStringExtra("data").contains("\"seletedPid\":\"8\",\"seletedPnum\":\"1\""));
        a.findViewById(R.id.share_iv).performClick();
        a.sharePopup.getContentView().findViewById(R.id.wei_friend).performClick();
        // Robolectric has no WeChat client installed, so sharing to a WeChat friend ends in the
        // failure toast.
        assertEquals("失败没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.relativelayout3).performClick();
        dialogOk();
        // The phone row asks for confirmation first, and OK starts an intent with a tel: URI.
        assertEquals("tel:4000000000", next(a).getData().toString());
        // Tapping the related row in row 1 opens that product's detail with id "9".
        tap(list, 1, R.id.relativelayout1);
        assertEquals("9", next(a).getStringExtra("id"));
    }

    @Test
    public void favouriteTogglesAndLoggedOutGoesToLogin() {
        TestServer.login("2");
        // A product that is gone loads nothing, so buy has nothing to order.
        ProductInfoActivity gone = Robolectric.buildActivity(ProductInfoActivity.class, new Intent().putExtra("id", "99")).setup().get();
        until(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        gone.findViewById(R.id.buy).performClick();
        assertNull(next(gone));
        // Product 2 is already one of user 2's favourites, so the first tap removes it and the
        // second appends it again at the end.
        ProductInfoActivity a = detail("2", 4);
        a.findViewById(R.id.shoucang).performClick();
        until(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"3\"]", user("2").get("favorites").toString());
        a.findViewById(R.id.shoucang).performClick();
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"3\",\"2\"]", user("2").get("favorites").toString());
        // Once logged out, the cart button opens the login screen instead of calling the server.
        SessionManager.clearLogin();
        a.findViewById(R.id.car).performClick();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** The quantity stops at the stock; buy carries quantity and total. */
    @Test
    public void quantityStopsAtStock() {
        TestServer.login("2");
        ProductInfoActivity a = detail("4", 4);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The quantity starts at 1, so four taps reach 5 and the fifth is refused with the
        // stock-limit toast. The buy data then carries a total of 7900.0, which is 5 × 1580.
        for (int i = 0; i < 5; i++) tap(list, 0, R.id.add);
        assertEquals("已达到库存上限", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(item(list, 0), R.id.numb_tv));
        a.findViewById(R.id.buy).performClick();
        String data = next(a).getStringExtra("data");
        assertTrue(data.contains("\"totalPrice\":7900.0") && data.contains("\"seletedPnum\":\"5\""));
    }

    /** A sold-out product says so and closes; the seller's own has no buy bar. */
    @Test
    public void soldOutAndOwnProducts() {
        // Product 6 is sold out, so it loads no rows and shows a dialog, and OK closes the screen.
        ProductInfoActivity soldOut = detail("6", 0);
        until(() -> ShadowDialog.getLatestDialog() != null);
        dialogOk();
        assertTrue(soldOut.isFinishing());
        TestServer.login("1");
        // User 1 owns product 1, so the buy bar is hidden on that product's detail.
        assertEquals(View.GONE, detail("1", 4).findViewById(R.id.relativelayout10).getVisibility());
    }

    // ---- 8. favourites ----

    @Test
    public void favouritesJob() {
        TestServer.login("2");
        // Adds ids 4 to 12 to user 2's favourites, which already hold 2 and 3, for 11 in total.
        // That is a page of 10 plus one more after load-more.
        for (int id = 4; id <= 12; id++) user("2").getAsJsonArray("favorites").add(String.valueOf(id));
        FavoriteListActivity a = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        until(() -> a.productList.size() == 10);
        pull(a.refreshView, false);
        until(() -> a.productList.size() == 11);
        // The rows come back in the reverse of the stored order, from 12 down to 2, so position 10
        // is product 2 and tapping it opens id "2".
        assertEquals("高压燃油泵", text(item(a.recyclerView, 10), R.id.name));
        tap(a.recyclerView, 10, R.id.relativelayout1);
        assertEquals("2", next(a).getStringExtra("id"));
    }

    /** No favourites shows the empty view, which reloads on a tap; logged out, the server refuses. */
    @Test
    public void emptyFavouritesAndLoggedOut() {
        // User 1 starts with no favourites, so the empty view shows.
        TestServer.login("1");
        FavoriteListActivity a = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        View empty = a.findViewById(R.id.rl_empty);
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无收藏", text(empty, R.id.tv_empty_discription));
        // The added favourite is written straight into the db; tapping the empty view reloads and
        // finds it.
        user("1").getAsJsonArray("favorites").add("5");
        empty.performClick();
        until(() -> a.productList.size() == 1);
        // When logged out, the server's refusal shows the login toast and the empty view stays
        // visible.
        SessionManager.clearLogin();
        FavoriteListActivity out = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, out.findViewById(R.id.rl_empty).getVisibility());
    }
}
