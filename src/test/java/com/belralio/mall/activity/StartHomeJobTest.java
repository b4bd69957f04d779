/*
 * Robolectric tests that drive the splash screen, the main screen's tabs, the update dialog, the
 * home page and the category tab against the stub mall server, often changing the server's JSON
 * data first so the replies change. Screens are opened through start, which records each
 * controller so destroyScreens can end them after the test. row, tap and text let the tests read
 * and click list rows and view trees without scrolling. pull fakes a finger drag on the category
 * tab's refresh view to trigger paging or reload.
 */
package com.belralio.mall.activity;

import static com.belralio.mall.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.TestServer;
import com.belralio.mall.http.MallRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-4 of issue 9: start, version check, home page, categories. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeJobTest {

    /**
     * Controllers of the activities opened by start in this test, in opening order; each test
     * instance gets a fresh list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Started screens are destroyed after the test, so their EventBus subscribers take no later test's replies. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist before
        // the test touches them.
        screens.add(Robolectric.buildActivity(type, intent).setup());
        // The controller just added is the last one in the list; its activity is cast to the
        // requested type.
        return type.cast(screens.get(screens.size() - 1).get());
    }

    @After
    public void destroyScreens() {
        // Runs even when a test fails, because JUnit calls @After methods regardless.
        for (ActivityController<?> screen : screens) screen.destroy();
    }

    @Test
    public void startOpensMainWithItsTabsAndTheCartAfterLogin() {
        // The push extra is given a known value so the test can check that the splash screen
        // passes it on to the main screen.
        SplashActivity splash = start(SplashActivity.class, new Intent().putExtra("push", "7"));
        assertTrue(text(splash.findViewById(android.R.id.content)).contains(splash.getString(R.string.app_name)));
        // Before the delay has passed, the splash screen has started nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Moving the main looper's clock forward by exactly the splash delay runs the delayed
        // start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("push"));

        MainActivity main = start(MainActivity.class, next);
        HomeFragment home = fragment(main, HomeFragment.class);
        ClassFragment classes = fragment(main, ClassFragment.class);
        // The home list holding more than 20 items and the category tab holding 10 products shows
        // that both tabs have loaded their server data.
        until(() -> home.adapter.getItemCount() > 20 && classes.products.size() == 10);
        main.findViewById(R.id.shopping_button).performClick();
        // With no login, tapping the cart button opens the login screen instead and leaves the
        // cart tab hidden.
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(fragment(main, ShoppingFragment.class).isHidden());

        // After the stub server logs in user "2", the same button shows the cart, which must list
        // both of that user's items.
        TestServer.login("2");
        main.findViewById(R.id.shopping_button).performClick();
        ShoppingFragment cart = fragment(main, ShoppingFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        until(() -> !cart.isHidden() && text(cart.getView()).contains("电控喷油器") && text(cart.getView()).contains("盘式刹车片"));
        main.findViewById(R.id.personal_button).performClick();
        // Once logged in, the personal tab's daishouhuo_point marker must become visible.
        View received = main.findViewById(R.id.daishouhuo_point);
        until(() -> received.getVisibility() == View.VISIBLE);
    }

    /** Same version: no dialog; newer: optional dialog with "later"; forced: no "later" (never cancelled here: it exits). */
    @Test
    public void versionCheckOpensUpdateDialogAsTheServerSays() {
        MainActivity main = start(MainActivity.class, null);
        until(() -> fragment(main, HomeFragment.class).adapter.getItemCount() > 20);
        // The server's stored version matches the app's, so no dialog has been shown.
        assertNull(ShadowDialog.getLatestDialog());

        // This is the server's live JSON, so a change made here alters every later reply.
        JsonObject app = TestServer.server().db().getAsJsonObject("app");
        app.addProperty("version_code", 2);
        // The check is called directly so that it runs against the changed data.
        new MallRequest().checkAppVersion(main);
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(optional.isShowing() && text(optional.getWindow().getDecorView()).contains("以后再说"));

        // update_force is set on top of version_code 2, so the next reply asks for a forced
        // update.
        app.addProperty("update_force", 1);
        new MallRequest().checkAppVersion(main);
        // Waits for a new dialog, since the optional one stays the latest until then.
        until(() -> ShadowDialog.getLatestDialog() != optional);
        String forced = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(forced.contains("请更新后继续使用") && !forced.contains("以后再说"));
    }

    @Test
    public void homeShowsServerDataAndOpensProductAndSearch() {
        MainActivity main = start(MainActivity.class, null);
        HomeFragment home = fragment(main, HomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // 24 items: row 0 holds the banner, and rows 1 to 23 are read for their text.
        until(() -> home.adapter.getItemCount() == 24);
        String all = "";
        for (int i = 1; i < 24; i++) {
            all += text(row(list, i));
        }
        for (String shown : new String[]{"发动机系统", "保养用品", "我要买件", "我要卖件", "众售推荐", "LED组合大灯", "更多产品推荐", "起动机"}) {
            assertTrue(shown, all.contains(shown));
        }
        // The three banner entries come from the server's home data.
        assertEquals(3, home.homeData.mHomeData.getBanner().size());
        // The first page is the built-in banner, which opens nothing; the next jumps to product 1.
        ViewPager banners = row(list, 0).findViewById(R.id.layout_banner_viewpager);
        // instantiateItem builds the page at the given position; tap then clicks the first view in
        // it that has a listener.
        tap((View) banners.getAdapter().instantiateItem(banners, banners.getCurrentItem()));
        assertNull(shadowOf(main).getNextStartedActivity());
        tap((View) banners.getAdapter().instantiateItem(banners, banners.getCurrentItem() + 1));
        Intent bannerDetail = shadowOf(main).getNextStartedActivity();
        // Class name and id are joined so one assertion checks both, giving the expected value
        // ProductInfoActivity's full name followed by "1".
        assertEquals(ProductInfoActivity.class.getName() + "1", bannerDetail.getComponent().getClassName() + bannerDetail.getStringExtra("id"));
        // The last row, 23, is the product that opens product 1.
        View product = row(list, 23);
        assertTrue(text(product).contains("电控喷油器"));
        tap(product);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName() + "1", detail.getComponent().getClassName() + detail.getStringExtra("id"));
        home.getView().findViewById(R.id.search_view).performClick();
        assertEquals(SearchActivity.class.getName(), started(main));
    }

    /** More categories than the eight home icons still fill the home grid. */
    @Test
    public void homeListsCategoriesBeyondItsIcons() {
        JsonArray categories = TestServer.server().db().getAsJsonArray("categories");
        // The first five categories are copied onto the end of the list; the test expects the home
        // list to grow by one item per extra category, from 24 to 29.
        for (int i = 0; i < 5; i++) categories.add(categories.get(i).deepCopy());
        MainActivity main = start(MainActivity.class, null);
        until(() -> fragment(main, HomeFragment.class).adapter.getItemCount() == 29);
    }

    @Test
    public void categoriesFilterByChosenCategoryAndType() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.class_button).performClick();
        ClassFragment classes = fragment(main, ClassFragment.class);
        RecyclerView list = classes.recyclerView;
        until(() -> classes.products.size() == 10 && fragment(main, HomeFragment.class).adapter.getItemCount() > 20);
        // A product row must open the product detail screen.
        tap(row(list, 0));
        assertEquals(ProductInfoActivity.class.getName(), started(main));

        classes.getView().findViewById(R.id.sort_name).performClick();
        // The latest popup window holds the three category levels, one list each.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing index 1, then 0, then 0 in the three levels narrows the list to one product and
        // writes the three chosen names, joined by commas, into the sort label.
        tap(row(popup.findViewById(R.id.rec_view1), 1));
        tap(row(popup.findViewById(R.id.rec_view2), 0));
        tap(row(popup.findViewById(R.id.rec_view3), 0));
        until(() -> classes.products.size() == 1);
        assertEquals("底盘系统,制动系统,刹车片", ((TextView) classes.getView().findViewById(R.id.sort_name)).getText().toString());
        assertTrue(text(row(list, 0)).contains("盘式刹车片"));

        classes.getView().findViewById(R.id.reset_tv).performClick();
        until(() -> classes.products.size() == 10);
        classes.getView().findViewById(R.id.mytype_name).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Type index 4 leaves exactly two products, in the order the assertion checks.
        tap(row(popup.findViewById(R.id.rec_view1), 4));
        until(() -> classes.products.size() == 2);
        assertTrue(text(row(list, 0)).contains("前钢板弹簧") && text(row(list, 1)).contains("制动鼓"));

        // The product list screen's replies stay its own while this tab is alive below it.
        ProductListActivity search = start(ProductListActivity.class, new Intent().putExtra("keywords", "起动机"));
        // The product list screen is opened on top of the main screen; after its reply and a
        // further 500 ms, the category tab must still hold its own two products.
        until(() -> search.productList.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, classes.products.size());
    }

    /** Pull up appends the next page, at the last page it says all is loaded; pull down reloads page 1; offline loads nothing. */
    @Test
    public void categoryPagingAndReload() {
        // Adds copies of the first two products with ids "90" and "91" and new names; the test
        // expects the newest copy to be listed first.
        for (int i = 0; i < 2; i++) {
            JsonObject copy = TestServer.server().db().getAsJsonArray("products").get(i).getAsJsonObject().deepCopy();
            copy.addProperty("id", "9" + i);
            copy.addProperty("name", "新品" + i);
            TestServer.server().db().getAsJsonArray("products").add(copy);
        }
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.class_button).performClick();
        ClassFragment classes = fragment(main, ClassFragment.class);
        until(() -> classes.products.size() == 10);
        assertEquals("新品1", classes.products.get(0).getName());

        // A pull up at the end loads the next page, taking the list from 10 to 12 products.
        pull(classes, false);
        until(() -> classes.products.size() == 12);
        assertEquals("电控喷油器", classes.products.get(11).getName());
        // A further pull up finds no more pages and shows a toast saying everything is loaded.
        pull(classes, false);
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
        // Showing the tab again reloads from page 1, so no product is listed twice.
        main.findViewById(R.id.home_button).performClick();
        main.findViewById(R.id.class_button).performClick();
        TestServer.settle();
        assertEquals(10, classes.products.size());
        assertEquals("新品1", classes.products.get(0).getName());

        // After this entry is removed and the list is pulled down, the test expects 新品0 at the top
        // and the list back at 10 products.
        TestServer.server().db().getAsJsonArray("products").remove(13);
        pull(classes, true);
        until(() -> classes.products.size() == 10 && "新品0".equals(classes.products.get(0).getName()));

        // Nothing to list shows the empty view; tapping it asks again.
        JsonArray products = TestServer.server().db().getAsJsonArray("products"), all = products.deepCopy();
        while (products.size() > 0) products.remove(0);
        pull(classes, true);
        View empty = classes.getView().findViewById(R.id.rl_empty);
        until(() -> empty.getVisibility() == View.VISIBLE);
        // The data is put back before the tap, so the retry finds 10 products and hides the empty
        // view again.
        products.addAll(all);
        empty.performClick();
        until(() -> classes.products.size() == 10 && empty.getVisibility() == View.GONE);

        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline, so a pull down shows the network
        // error toast instead of loading.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull(classes, true);
        assertEquals(app.getString(R.string.li_sdk_create_room_network_error), ShadowToast.getTextOfLatestToast());
    }

    /** Drags the list's refresh view down (at the top) or up (scrolled to its end) and lets go. */
    private static void pull(ClassFragment classes, boolean down) {
        // Advancing the main looper by 2000 ms lets delayed main-thread work from an earlier pull
        // run before this gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // A pull down needs the list at its top; a pull up needs it scrolled to the last product.
        classes.recyclerView.scrollToPosition(down ? 0 : classes.products.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View v = classes.refreshView;
        long t = SystemClock.uptimeMillis();
        // Down starts at y 50 and moves 40 px down per event, ending at 650; up starts at 400 and
        // moves 40 px up per event, ending at -200.
        float y = down ? 50 : 400, step = down ? 40 : -40;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 15; i++) {
            // Fifteen move events, 10 ms apart, all share the down event's start time.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + i * step, 0));
        }
        // Lifting the finger at the last point, 200 ms after the start, ends the drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + 15 * step, 0));
    }

    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        // Returns the first fragment of the given type; if none is found, the AssertionError
        // carries the type's name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the screen
        // started after this one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The list's row at this position, made and bound by its adapter as the list would show it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds a new holder on each call rather than reusing one the list shows, so clicks reach
        // the listeners the adapter sets on its rows.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Clicks the first view of this tree that listens for clicks. */
    private static boolean tap(View view) {
        // Search is depth first, parent before children, so a clickable parent is clicked instead
        // of its children; the result is what performClick returns.
        if (view.hasOnClickListeners()) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The shown text of a view tree. */
    private static String text(View view) {
        // Only a TextView's own visibility is checked: a hidden layout's visible text still
        // counts. Each text is followed by one space.
        if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        String all = "";
        // A view that is neither a TextView nor a ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += text(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }
}
