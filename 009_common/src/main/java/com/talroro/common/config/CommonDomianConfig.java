/*
 * Sets up the app's shared infrastructure from one startup call, settingDomainConfig, reached
 * through the lazily created singleton. That call reads the service hosts and HTTP scheme from
 * preferences into NPServiceConfig, registers a connectivity receiver, turns off LogUtils outside
 * debug builds, configures the database and then builds two image loaders. Screen metrics are kept
 * in static fields shared with NPFontSize. The database name is a public static field read at call
 * time, so a change to it only counts if made before settingDomainConfig runs.
 */
package com.talroro.common.config;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.talroro.config.NPDBConfig;
import com.talroro.config.NPResourceDefinition;
import com.talroro.config.NPServiceConfig;
import com.talroro.domain.NPDomain;
import com.talroro.receiver.NPNetWorkReceiver;
import com.talroro.utilitys.NPDebugOrRelease;
import com.talroro.utilitys.NPNetStatus;
import com.talroro.utilitys.font.NPFontSize;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Locale;

/**
 *<p>
 * 1.添加基础设置的各种配置</p>
 */

public class CommonDomianConfig {

    /**
     * Created on the first sharedInstance call; later calls return the same object.
     */
    private static CommonDomianConfig _instance = null;

    /**
     * Holds the receiver registered by the latest settingDomainConfig call; null before any call.
     */
    public static NPNetWorkReceiver mNetWorkReceiver;

    /**
     * Stays null until setingDisolayMetrics fills it; that same object is also handed to
     * NPFontSize.
     */
    public static DisplayMetrics mScreenMetric = null;

    public static String mDataBaseName = "talroro.sqlite";

    private CommonDomianConfig() {

    }

    public static CommonDomianConfig sharedInstance() {
        if(_instance == null) {
            _instance = new CommonDomianConfig();
        }
        return _instance;
    }

    public void settingDomainConfig(Context context) {

        // The hosts are a setting (prefs "common.domain"); a run or a test may point them elsewhere.
        SharedPreferences lDomain = context.getSharedPreferences("common.domain", Context.MODE_PRIVATE);
        // The stored scheme is upper-cased with Locale.US, so the default "https" is looked up as
        // "HTTPS" whatever the device locale. A value naming no NPHttpType constant makes valueOf
        // throw IllegalArgumentException, and the rest of the setup is skipped.
        NPServiceConfig.setHttpType(NPDomain.NPHttpType.valueOf(lDomain.getString("httpType", "https").toUpperCase(Locale.US)));
        NPServiceConfig.setApiHost(lDomain.getString("apiHost", "api.example"));
        NPServiceConfig.setCmsHost(lDomain.getString("cmsHost", "cms.example"));
        NPServiceConfig.setCourseWareHost(lDomain.getString("courseWareHost", "courseware.example"));
        NPServiceConfig.setWebApiHost(lDomain.getString("webApiHost", "webapi.example"));
        // Each call builds a new receiver for connectivity-change broadcasts and registers it on
        // the context that was passed in.
        mNetWorkReceiver = new NPNetWorkReceiver();
        NPNetStatus.setNetworkStatus(context.getApplicationContext());
        IntentFilter lFilter = new IntentFilter();
        lFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(mNetWorkReceiver, lFilter);
        // In a release build LogUtils is closed; in a debug build logging is left as it was.
        if(NPDebugOrRelease.isApkInDebug(context) == false) {
            LogUtils.closeLog();
        }
        // The database file is named by mDataBaseName, with schema version 1.
        NPDBConfig.setDbConfig(context.getApplicationContext(), mDataBaseName, 1);
        initImageLoader(context.getApplicationContext());
    }

    private void setingDisolayMetrics(Activity activity) {
        DisplayMetrics lDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(lDisplayMetrics);
        mScreenMetric = lDisplayMetrics;
        NPFontSize.mScreenMetric = lDisplayMetrics;
    }

    private void initImageLoader(Context context) {
        // Two loaders are built the same way and differ only in their disk cache folder. Each uses
        // 6 threads at priority NORM_PRIORITY - 2 (5 - 2 = 3) and serves the newest request first
        // (LIFO). Files are MD5-named in an unbounded disk cache, with a 5000 ms connect timeout
        // and a 15000 ms read timeout.
        File lCacheDir = StorageUtils.getOwnCacheDirectory(context, NPResourceDefinition.getLocalImgLoaderFilePath());
        ImageLoaderConfiguration lConfig = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(6)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiskCache(lCacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 15 * 1000))
                .build();
        ImageLoader.getInstanceToImage().init(lConfig);

        File lCacheImgDir = StorageUtils.getOwnCacheDirectory(context, NPResourceDefinition.getLocalCacheImgLoaderFilePath());
        ImageLoaderConfiguration lImgConfig = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(6)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiskCache(lCacheImgDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 15 * 1000))
                .build();
        ImageLoader.getInstanceToImageCache().init(lImgConfig);
    }




}
