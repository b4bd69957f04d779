package com.belralio.mall.activity;

import com.belralio.mall.TestServer;
import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.http.RequestManager;
import com.facebook.soloader.SoLoader;

import android.os.Handler;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric uses this in place of MyApp: SoLoader's test mode lets Fresco start without native
 * libraries, and the stub mall server is started (or reset to its seed) before the app runs.
 * Each test also gets a fresh event bus, session and network, so screens, a login or a late reply
 * left over from an earlier test take no part in it.
 */
public class TestMyApp extends MyApp {

    /** Requests handed to the network whose task (the call, then posting its reply) has not ended. */
    public static final AtomicInteger pending = new AtomicInteger();

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        dropLateReplies();
        TestServer.start();
        reset(EventBus.class, "defaultInstance");
        reset(EventBusManager.class, "instance");
        countRequests();
        super.onCreate();
        SessionManager.clearLogin();
    }

    /** Lets the earlier test's requests finish and drops their replies. */
    private static void dropLateReplies() {
        try {
            Object manager = get(RequestManager.class, null, "instance");
            if (manager != null) {
                Object network = get(RequestManager.class, manager, "network");
                ExecutorService executor = (ExecutorService) get(network.getClass(), network, "executor");
                executor.shutdown();
                executor.awaitTermination(20, TimeUnit.SECONDS);
                ((Handler) get(network.getClass(), network, "mainHandler")).removeCallbacksAndMessages(null);
                reset(RequestManager.class, "instance");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives the network a pool like its own (a cached one) that counts each request from hand-over
     * to end, as a pool's active count misses a task that a worker has taken but not yet started.
     */
    private static void countRequests() {
        try {
            Object network = get(RequestManager.class, RequestManager.getInstance(), "network");
            Field f = network.getClass().getDeclaredField("executor");
            f.setAccessible(true);
            f.set(network, new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
                @Override
                public void execute(Runnable task) {
                    pending.incrementAndGet();
                    super.execute(task);
                }

                @Override
                protected void afterExecute(Runnable task, Throwable t) {
                    pending.decrementAndGet();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A private field of the app's own classes, read as the tests need it. */
    public static Object get(Class<?> type, Object target, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
