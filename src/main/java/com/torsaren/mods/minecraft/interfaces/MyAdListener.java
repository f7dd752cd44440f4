package com.torsaren.mods.minecraft.interfaces;

/**
 * Told by AdManager when its interstitial has loaded and when it has closed.
 */
public interface MyAdListener {
    void onAdLoad();

    void onAdClosed();
}
