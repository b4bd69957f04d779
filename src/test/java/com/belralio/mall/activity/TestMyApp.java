package com.belralio.mall.activity;

import com.belralio.mall.TestServer;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of MyApp: SoLoader's test mode lets Fresco start without native
 * libraries, and the stub mall server is started (or reset to its seed) before the app runs.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        TestServer.start();
        super.onCreate();
    }
}
