package com.belralio.mall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belralio.mall.activity.TestMyApp;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.LoginResolve;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

import stubserver.MallServer;

/**
 * The stub mall server for tests: started once on a free port of 127.0.0.1, with the app's base
 * URLs pointed at it, and reset to its seed before each test.
 */
public final class TestServer {

    private static MallServer server;

    private TestServer() {
    }

    public static synchronized MallServer start() {
        try {
            if (server == null) {
                server = MallServer.start("127.0.0.1", 0);
                String base = "http://127.0.0.1:" + server.port();
                System.setProperty("mall.base.url", base);
                System.setProperty("mall.wechat.url", base);
            }
            server.reset();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static MallServer server() {
        return server;
    }

    /** Saves the seed user with this id as the logged-in user, as a log-in would. */
    public static void login(String userId) {
        for (JsonElement user : server.db().getAsJsonArray("users")) {
            if (userId.equals(user.getAsJsonObject().get("id").getAsString())) {
                SessionManager.setLogin(new Gson().fromJson(user, LoginResolve.class));
                return;
            }
        }
        throw new IllegalArgumentException("no seed user " + userId);
    }

    /** Waits until every request sent so far has been answered on the main looper. */
    public static void settle() {
        until(() -> TestMyApp.pending.get() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The condition, read under the server's lock so that no request changes its data meanwhile. */
    private static boolean holds(Callable<Boolean> condition) throws Exception {
        synchronized (server) {
            return condition.call();
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void until(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!holds(condition)) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
