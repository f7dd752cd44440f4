package com.torsaren.mods.minecraft;

import android.app.Application;

import com.torsaren.mods.minecraft.myUtils.AdManager;

public class MyApp extends Application {
    /**
     * The one interstitial manager, shared by every screen.
     */
    public static AdManager manager;
    /**
     * The rate-lock switch: while 1, the third entry of a list is opened only after rating.
     */
    public static int rateLock = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = new AdManager(this);
    }
}
