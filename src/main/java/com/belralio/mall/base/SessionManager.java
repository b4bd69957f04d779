/*
 * Static session store for the app. The login is saved as Gson JSON in shared preferences under
 * PREF_NAME and USER_KEY, and getLogin parses it into an in-memory cache the first time it is
 * needed. Sell product info is stored under TYPE_KEY and parsed again on each read. The cart
 * product is kept only in memory. clearLogin empties the cache and the cart and writes an empty
 * string, which every reader treats as logged out.
 */
package com.belralio.mall.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belralio.mall.activity.MyApp;
import com.belralio.mall.bean.LoginResolve;
import com.belralio.mall.bean.SellProductInfoBean;
import com.belralio.mall.bean.ShoppingCarProductBean;

import app.storage.PrefsUtils;

public final class SessionManager implements StorageKeys {

    /**
     * Memory only: lost when the process ends and reset by clearLogin.
     */
    static ShoppingCarProductBean shoppingCarProduct;
    private static LoginResolve loginResolve;

    public static String getUserId() {
        LoginResolve user = getLogin();
        // Returns "-1" when no user is stored.
        return user == null ? "-1" : user.getId();
    }

    public static String getUsername() {
        LoginResolve user = getLogin();
        return user == null ? "" : user.getUsername();
    }

    public static boolean isLoggedIn() {
        // Reads preferences directly, not the cached login.
        String content = PrefsUtils.getString(MyApp.getInstance(), PREF_NAME, USER_KEY);
        return !TextUtils.isEmpty(content);
    }

    public static void setLogin(@NonNull LoginResolve loginResolve) {
        SessionManager.loginResolve = loginResolve;
        saveLogin(loginResolve);
    }

    public static LoginResolve getLogin() {
        MyApp context = MyApp.getInstance();
        Gson gson = new Gson();
        // Parsed only while the cache is empty; once it is filled, preferences are not read again
        // until clearLogin.
        if (loginResolve == null) {
            String content = PrefsUtils.getString(context, PREF_NAME, USER_KEY);
            if (TextUtils.isEmpty(content)) {
                return null;
            }else{
                loginResolve = gson.fromJson(content, LoginResolve.class);
            }
        }

        return loginResolve;
    }

    public static void clearLogin() {
        if(shoppingCarProduct!=null){
            shoppingCarProduct=null;
        }
        loginResolve = null;
        // Writes an empty string instead of removing the key; TextUtils.isEmpty treats both the
        // same.
        PrefsUtils.putString(MyApp.getInstance(), PREF_NAME, USER_KEY,"");
    }

    private static void saveLogin(LoginResolve loginResolve) {
        // A null argument leaves the stored JSON unchanged.
        if(loginResolve == null) {
            return;
        }

        PrefsUtils.putString(MyApp.getInstance(), PREF_NAME,
                USER_KEY, new Gson().toJson(loginResolve));
    }


    public static void setType(SellProductInfoBean sellProductInfoBean) {
        if(sellProductInfoBean == null) {
            return;
        }
        PrefsUtils.putString(MyApp.getInstance(), PREF_NAME,
                TYPE_KEY, new Gson().toJson(sellProductInfoBean));

    }

    public static SellProductInfoBean getType() {
        MyApp context = MyApp.getInstance();
        Gson gson = new Gson();
        String content = PrefsUtils.getString(context, PREF_NAME, TYPE_KEY);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Each call builds a new object from the stored JSON.
        return  gson.fromJson(content, SellProductInfoBean.class);
    }

    public static ShoppingCarProductBean getShoppingCarProduct() {
        return shoppingCarProduct;
    }

    public static void setShoppingCarProductBean(ShoppingCarProductBean shoppingCarProductBeans) {
       shoppingCarProduct=shoppingCarProductBeans;
    }
}
