/*
 * Hosts the app's four bottom tabs (home, categories, cart, personal) and swaps one fragment per
 * tab inside R.id.content by hiding them all and then showing or adding the chosen one. Clicks, a
 * new intent and a cart event all switch tabs through the same pair of calls: selectTab(index)
 * restyles the icons and texts, and showFragment(id) changes the content. The four fragment fields
 * are shared state. onAttachFragment fills them from fragments the system restores, and
 * showFragment creates any that are still null. The activity also answers UpdataBean events with
 * an update dialog or a toast.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragmentActivity;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.base.UpdateDialog;
import com.belralio.mall.bean.CarNotifBean;
import com.belralio.mall.bean.UpdataBean;
import com.belralio.mall.http.MallRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout homeButton, shoppingButton, classButton, personalButton;
    private ImageView homeButtonIv, shoppingButtonIv, classButtonIv, personalButtonIv;
    private List<ImageView> tabIcons;
    private List<TextView> tabTexts;
    private TextView homeButtonTv, classButtonTv, shoppingButtonTv, personalButtonTv;
    /**
     * Resource id of the tab whose fragment was last shown. It is saved under mCurrentFragmentId
     * and read back before super.onCreate.
     */
    private int currentTabId;
    private MallRequest requester;
    private HomeFragment homeFragment;
    private ClassFragment classFragment;
    private ShoppingFragment shoppingFragment;
    private PersonalFragment personalFragment; //个人中心

    private Fragment currentFragment; //记录当前显示的fragment


    /**
     * Selected-state icons indexed by tab position, in the same order as tabIcons and tabTexts: 0
     * home, 1 class, 2 shopping cart, 3 personal.
     */
    private int[] tabSelectedIcons = {
            R.drawable.home_page_select,
            R.drawable.product_list_down,
            R.drawable.shopping_cart_down_select,
            R.drawable.personal_down_select,
    };

    private boolean orderType;
    /**
     * Last tabId passed to showFragment; it stays zero until the first call.
     */
    private int shownTabId = 0;
    @Override
    protected boolean usesTitleBar() {
        return false;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs for each fragment the manager attaches, including those recreated from saved state
        // during super.onCreate. Keeping them here lets showFragment show a restored fragment
        // instead of adding a second copy. The null checks keep the first instance of each type.
        super.onAttachFragment(fragment);
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;

        } else if (classFragment == null && fragment instanceof ClassFragment) {
            classFragment = (ClassFragment) fragment;

        } else if (shoppingFragment == null && fragment instanceof ShoppingFragment) {
            shoppingFragment = (ShoppingFragment) fragment;

        } else if (personalFragment == null && fragment instanceof PersonalFragment) {
            personalFragment = (PersonalFragment) fragment;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the saved id is already set when the restored fragments
        // attach.
        if (savedInstanceState != null) {
            currentTabId = savedInstanceState.getInt("mCurrentFragmentId");
        }
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events from creation until destruction.
        EventBusManager.getInstance().register(this);
        setContentView(R.layout.activity_main);
        initViews();
        initData();
        requester = new MallRequest();
        // requester is created after initData, which is why onResume checks it for null.
        requester.checkAppVersion(this);
    }

    private void initViews(){
        homeButton = findViewById(R.id.home_button);
        classButton = findViewById(R.id.class_button);
        shoppingButton = findViewById(R.id.shopping_button);
        personalButton= findViewById(R.id.personal_button);
        homeButtonIv = findViewById(R.id.home_button_iv);
        classButtonIv= findViewById(R.id.class_button_iv);
        shoppingButtonIv= findViewById(R.id.shopping_button_iv);
        personalButtonIv= findViewById(R.id.personal_button_iv);
        homeButtonTv= findViewById(R.id.home_button_tv);
        classButtonTv= findViewById(R.id.class_button_tv);
        shoppingButtonTv= findViewById(R.id.shopping_button_tv);
        personalButtonTv= findViewById(R.id.personal_button_tv);
    }


    private void initData() {

        tabIcons = new ArrayList<>();
        tabIcons.add(homeButtonIv);
        tabIcons.add(classButtonIv);
        tabIcons.add(shoppingButtonIv);
        tabIcons.add(personalButtonIv);

        tabTexts = new ArrayList<>();
        tabTexts.add(homeButtonTv);
        tabTexts.add(classButtonTv);
        tabTexts.add(shoppingButtonTv);
        tabTexts.add(personalButtonTv);


        //设置点击监听事件
        homeButton.setOnClickListener(this);
        classButton.setOnClickListener(this);
        shoppingButton.setOnClickListener(this);
        personalButton.setOnClickListener(this);

        // Zero means nothing was restored, so home becomes the default.
        currentTabId = currentTabId == 0 ? R.id.home_button : currentTabId;

        //初始化默认选中
        selectTab(0);
        showFragment(R.id.shopping_button);
        showFragment(R.id.class_button);
        showFragment(R.id.personal_button);
        showFragment(R.id.home_button);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
         // Only a true orderType extra switches to the personal tab; an intent without it leaves
         // the current tab alone.
         orderType = intent.getBooleanExtra("orderType", false);
         if (orderType){
             selectTab(3);
             showFragment(R.id.personal_button);
         }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_button:
                selectTab(0);
                showFragment(R.id.home_button);
                break;
            case R.id.class_button:
                selectTab(1);
                showFragment(R.id.class_button);
                break;
            case R.id.shopping_button:
                // The cart needs a session. Without one the login screen opens, and both the tab
                // styling and the content stay as they were.
                if(!SessionManager.isLoggedIn()){
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                selectTab(2);
                showFragment(R.id.shopping_button);
                break;
            case R.id.personal_button:
                selectTab(3);
                showFragment(R.id.personal_button);
                break;
        }
    }

    /**
     * 切换到0首页，1分类，2购物车，3个人中心
     *
     * @param position
     */
    public void selectTab(int position) {
        resetTabs();
        // position must be 0 to 3, because it indexes both lists and the icon array. resetTabs
        // runs first and puts every tab back to its normal look, so only this one shows as
        // selected.
        tabIcons.get(position).setImageResource(tabSelectedIcons[position]);
        tabTexts.get(position).setTextColor(getResources().getColor(R.color.tab_text_color_ele));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate runs before the first onResume, so requester is normally set here. The seller
        // index is requested again on every resume.
        if (requester != null) {
            requester.getSellerIndex();
        }
    }

    /**
     * 重置四个tab；相当于四个tab都没选中
     */
    private void resetTabs() {
        homeButtonIv.setImageResource(R.drawable.home_page_nomal);
        classButtonIv.setImageResource(R.drawable.product_list);
        shoppingButtonIv.setImageResource(R.drawable.shopping_cart_nomal);
        personalButtonIv.setImageResource(R.drawable.personal_nomal);
        homeButtonTv.setTextColor(getResources().getColor(R.color.tab_text_color));
        classButtonTv.setTextColor(getResources().getColor(R.color.tab_text_color));
        shoppingButtonTv.setTextColor(getResources().getColor(R.color.tab_text_color));
        personalButtonTv.setTextColor(getResources().getColor(R.color.tab_text_color));
    }

    //切换fragment
    private void showFragment(int tabId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment first leaves the chosen one as the only visible fragment
        // once the transaction commits.
        hideFragments(fragmentTransaction);
        shownTabId = tabId;
        switch (tabId) {
            case R.id.home_button:

                // A fragment not yet created or restored through onAttachFragment is added to
                // R.id.content; later calls only show it. refreshData runs in both cases, so each
                // switch reloads the tab.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                homeFragment.refreshData();
                currentTabId = R.id.home_button;
                currentFragment = homeFragment;
                break;
            case R.id.class_button:
                if (classFragment == null) {
                    classFragment = new ClassFragment();
                    fragmentTransaction.add(R.id.content, classFragment);
                } else {
                    fragmentTransaction.show(classFragment);
                }
                classFragment.refreshData();
                currentTabId = R.id.class_button;
                currentFragment = classFragment;
                break;

            case R.id.personal_button:
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    fragmentTransaction.add(R.id.content, personalFragment);
                } else {
                    fragmentTransaction.show(personalFragment);
                }
                personalFragment.refreshData();
                currentTabId = R.id.personal_button;
                currentFragment = personalFragment;
                break;
            case R.id.shopping_button:
                if (shoppingFragment == null) {
                    shoppingFragment = new ShoppingFragment();
                    fragmentTransaction.add(R.id.content, shoppingFragment);
                } else {
                    fragmentTransaction.show(shoppingFragment);
                }
                shoppingFragment.refreshData();
                currentTabId = R.id.shopping_button;
                currentFragment = shoppingFragment;
                break;

        }
        // commitAllowingStateLoss does not throw when called after onSaveInstanceState, for
        // example from an event or onNewIntent. Such a change may be lost if the activity is later
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (classFragment != null) {
            fragmentTransaction.hide(classFragment);
        }
        if (shoppingFragment != null) {
            fragmentTransaction.hide(shoppingFragment);
        }
        if (personalFragment != null) {
            fragmentTransaction.hide(personalFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Same key that onCreate reads back.
        outState.putInt("mCurrentFragmentId", currentTabId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Delivered on the main thread because it touches views. It applies the same login check and
     * switch as a click on the cart tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCarNotif(CarNotifBean carNotifBean){
        if(!SessionManager.isLoggedIn()){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        selectTab(2);
        showFragment(R.id.shopping_button);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdata(UpdataBean updataBean){
        if (updataBean.isSuccess()) {
            // On success, the payload in my_contentJson is parsed again with Gson into a second
            // UpdataBean. That bean supplies the force flag, update and url values for the dialog.
            UpdataBean bean = new Gson().fromJson(updataBean.getMy_contentJson().toString(), UpdataBean.class);
            new UpdateDialog(this, bean.getUpdate_force(),bean.getUpdate(),bean.getUrl()).show();
        } else {
            // On failure, the bean's own message is shown as a short toast.
            Toast.makeText(MainActivity.this, updataBean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

}
