package com.torsaren.mods.minecraft.myUtils;

import android.content.Context;

import ads.InterstitialAd;

import com.torsaren.mods.minecraft.interfaces.MyAdListener;

/**
 * Loads and shows the app's interstitial, and tells the one registered listener when it has
 * loaded or closed.
 */
public class AdManager {

    public enum AdState {NOTHING, LOADING, LOADED, FAILED}

    public static AdState myAdStatus = AdState.NOTHING;

    private final InterstitialAd mInterstitialAd;
    /**
     * Only one listener: each call of setAdlistener replaces the one before.
     */
    private MyAdListener mAdListener;

    public AdManager(Context context) {
        myAdStatus = AdState.NOTHING;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setListener(new InterstitialAd.Listener() {
            @Override
            public void onAdLoaded() {
                myAdStatus = AdState.LOADED;
                mAdListener.onAdLoad();
            }

            @Override
            public void onAdFailedToLoad() {
                myAdStatus = AdState.FAILED;
            }

            @Override
            public void onAdClosed() {
                // Back to NOTHING, so the next tap loads a new ad.
                myAdStatus = AdState.NOTHING;
                mAdListener.onAdClosed();
            }
        });
    }

    public void setAdlistener(MyAdListener listener) {
        mAdListener = listener;
    }

    public void loadInterStitial() {
        myAdStatus = AdState.LOADING;
        mInterstitialAd.load();
    }

    public boolean isAdLoading() {
        return myAdStatus == AdState.LOADING;
    }

    public boolean isAdLoaded() {
        return myAdStatus == AdState.LOADED;
    }

    public void showInterstitial() {
        mInterstitialAd.show();
    }
}
