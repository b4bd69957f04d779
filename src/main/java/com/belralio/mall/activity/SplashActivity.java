/*
 * Shows the splash layout and, after a delay of up to SPLASH_DELAY milliseconds, runs
 * SplashJumpRunnable with this activity. Login results arrive through the event bus. Success
 * stores the returned profile together with the password kept by login() and opens MainActivity.
 * Failure opens LoginActivity with this activity's extras and shows the error. Pending handler
 * callbacks and the event registration are dropped in onDestroy.
 */
package com.belralio.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.LoginResolve;
import com.belralio.mall.http.MallRequest;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.storage.LogUtils;

/**
 * Splash页
 */
public class SplashActivity extends Activity {


    private String password;
    private long startTime;
    private long endTime;
    /**
     * Splash length in milliseconds.
     */
    public static final int SPLASH_DELAY = 3000;
    /**
     * Holds the activity only through a weak reference.
     */
    private Handler handler =  new WeakActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.li_activity_splash);
        EventBusManager.getInstance().register(this);
        //提前读取登录信息
        SessionManager.getLogin();

        //计时
        startTime = System.currentTimeMillis();
        // endTime fixes the deadline, and remainingDelay measures the time left until it.
        endTime = System.currentTimeMillis() + SPLASH_DELAY;


        long delay = remainingDelay();
        // If more than SPLASH_DELAY has already passed since startTime the jump is immediate; a
        // negative delay is also clamped to 0 below.
        if (System.currentTimeMillis() - startTime > SPLASH_DELAY) {
            delay = 0;
        }
        handler.postDelayed(new SplashJumpRunnable(this),delay > 0 ? delay : 0);
    }


    private void login(LoginResolve login) {
        // Kept because saveLoginAndEnter writes it onto the profile returned by the server.
        password = login.getPassword();
        new MallRequest().login(this,login.getUsername(),login.getPassword());
    }


    //登录的Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginRs(LoginResolve login){
        if (login.isSuccess()) {
            // The profile is parsed from the event's content JSON, not taken from the event
            // object.
            LoginResolve meBean = new Gson().fromJson(login.getMy_contentJson().toString(), LoginResolve.class);
            saveLoginAndEnter(meBean);
        }  else {
            Intent intent = new Intent(this, LoginActivity.class);
            // The incoming extras are passed on to the login screen.
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
            Toast.makeText(this, login.getErrorObject().getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }
    private void saveLoginAndEnter(LoginResolve me) {
        try {
            // If saving or starting fails, the exception is only logged and this activity stays
            // open.
            me.setPassword(password);
            SessionManager.setLogin(me);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending SplashJumpRunnable so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    private long remainingDelay() {
        return endTime - System.currentTimeMillis();
    }
    public static class WeakActivityHandler extends Handler {
        WeakReference<Activity> activityRef;
        public WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }
    }

}
