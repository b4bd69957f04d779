/*
 * Shows a web page in a `WebView` under the app's title bar. The URL comes from the `url` extra,
 * or else from the path of the launching intent's data. The page title becomes the screen title,
 * and a loading view is hidden when loading finishes or fails. The WebView and Chrome clients hold
 * the activity through weak references, and `onDestroy` detaches and destroys the WebView.
 */
package com.belralio.mall.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belralio.mall.R;
import com.belralio.mall.base.BaseFragmentActivity;

import app.storage.CommonUtils;

import java.lang.ref.WeakReference;

/**
 * Webview加载网页
 *
 */
public class WebViewActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys. `onCreate` reads `url` and `act_id`.
     */
    public static final String URL_KEY = "url";
    public static final String ACT_ID_KEY = "act_id";
    public static final String SHOW_TITLE_KEY = "show_title";
    public static final String NEED_SHOW_PROGRESS_KEY = "need_show_progress";
    private static final String TAG = "WebViewActivity";

    protected WebView webView;
    protected String url;
    /**
     * When set, the next `onResume` reloads `url` once and clears the flag.
     */
    public boolean needReload;
    protected int actId = 0;
    protected View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent is read before `super.onCreate`; it is already available then, so the order
        // has no effect on the values.
        Intent i = getIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.li_activity_webview);

        url = i.getStringExtra(URL_KEY);
        if (TextUtils.isEmpty(url)){
            // 没有传入url时取启动Uri的路径
            Uri data = i.getData();
            // With neither a `url` extra nor a data path, there is nothing to load, so the screen
            // closes at once.
            if (data == null || TextUtils.isEmpty(data.getPath())) {
                finish();
                return;
            }
            // The leading "/" of the path is dropped. For example, data path "/page.html" becomes
            // "page.html".
            url = data.getPath().substring(1);
        }
        // Defaults to 0 when no `act_id` extra is given.
        actId = i.getIntExtra(ACT_ID_KEY, 0);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        loadingView = findViewById(R.id.rl_loading);
        // The loading view is shown before the load starts; `ViewClient` hides it in
        // `onPageFinished` or `onReceivedError`.
        loadingView.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        // The app cache is enabled, but `LOAD_NO_CACHE` makes page loads fetch from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                // Hardware acceleration is switched on for the whole window, not just the WebView.
                // Any exception is only printed, so the page still loads without it.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.setWebViewClient(new ViewClient(this));
        webView.setWebChromeClient(new ChromeClient(this));
        // The load starts before the network check, so the "poor network" toast only warns and
        // does not stop the attempt.
        webView.loadUrl(url);

        if (!CommonUtils.isNetworkAvailable(this)) {
            showToast("网络不给力");
        }
    }

    @Override
    protected void onResume() {
        // The flag is cleared before reloading, so one request yields exactly one reload.
        if (needReload) {
            needReload = false;
            webView.loadUrl(url);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is removed from its parent before `destroy()`, so the view hierarchy no
            // longer references a destroyed view.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onLeftBtnClick(View btn) {
        // The title bar's left button steps back through web history first, and only uses the base
        // class behaviour once there is nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onLeftBtnClick(btn);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean usesTitleBar() {
        // Tells the base activity to show its title bar, which `ChromeClient` then fills with the
        // page title.
        return true;
    }

    /*
     * 下面这种写法可以避免内存泄露问题
     */
    private static class ChromeClient extends WebChromeClient {

        /**
         * A weak reference lets the activity be collected even while the WebView still holds this
         * client.
         */
        private WeakReference<WebViewActivity> activityRef;

        public ChromeClient(WebViewActivity activity) {
            activityRef = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each title the page reports replaces the activity title.
            activityRef.get().setTitle(title);
        }
    }

    private static class ViewClient extends WebViewClient {
        private WeakReference<WebViewActivity> activityRef;

        public ViewClient(WebViewActivity activity) {
            activityRef = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hiding the loading view here and in `onReceivedError` means it is cleared on both
            // success and failure.
            activityRef.get().loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            activityRef.get().loadingView.setVisibility(View.GONE);
        }
    }


}
