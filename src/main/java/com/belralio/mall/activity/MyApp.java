/*
 * Sets up libraries used across the app once per process: Fresco image loading with its disk
 * caches under the app's image directory, analytics and share-platform keys, and the push SDK. It
 * also keeps a static reference so code without a Context can reach the application.
 */
package com.belralio.mall.activity;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;

import app.storage.StorageDirs;

public class MyApp extends MultiDexApplication {
    private static MyApp instance;
    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so getInstance returns this object from then on; before
        // onCreate runs it returns null.
        instance = this;
        super.onCreate();

        // Both caches use the StorageDirs image directory and are kept apart by their sub-folder
        // names: main for ordinary images and gift for the small-image cache.
        DiskCacheConfig newDiskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryName("main")
                .setBaseDirectoryPath(new File(StorageDirs.getImageDirPath()))
                .build();

        DiskCacheConfig newSmallDiskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryName("gift")
                .setBaseDirectoryPath(new File(StorageDirs.getImageDirPath()))
                .build();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(newDiskCacheConfig)
                .setSmallImageDiskCacheConfig(newSmallDiskCacheConfig)
                .build();
        // Must run before any Fresco view or pipeline call is made.
        Fresco.initialize(this,config);


        //友盟初始化
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY"	//appkey
                ,"Umeng",1,"");
        // Logging is left on here, as is push debug mode below.
        UMConfigure.setLogEnabled(true);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }



    public static MyApp getInstance(){
        return instance;
    }
}
