/*
 * Tests the home screen's buttons. Addons and Maps go through an interstitial ad before their
 * screen opens, and Rate and More apps open store links or, without a network, a dialog that leads
 * to WiFi settings. The ad's load and close callbacks arrive through the main looper, so each test
 * steps time with idle and checks AdManager.myAdStatus, dialogs and started intents between steps.
 */
package com.torsaren.mods.minecraft;

import static com.torsaren.mods.minecraft.AppDriver.click;
import static com.torsaren.mods.minecraft.AppDriver.follow;
import static com.torsaren.mods.minecraft.AppDriver.idle;
import static com.torsaren.mods.minecraft.AppDriver.networkOff;
import static com.torsaren.mods.minecraft.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.torsaren.mods.minecraft.myUtils.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;

/**
 * The home screen's buttons (J2 to J5) and the interstitial flow of MainScreen.onClick.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void addonsWaitsForTheAdThenOpensAfterItCloses() throws Exception {
        MainScreen home = start(MainScreen.class);
        click(home, R.id.btn_addons);
        // After the click's idle(0), the posted load has reported success, so the status is
        // LOADED. A progress dialog is still covering the wait, and no screen has been started
        // yet.
        assertEquals(AdManager.AdState.LOADED, AdManager.myAdStatus);
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // By 1500 ms of looper time the status is back to NOTHING and the Addons screen has been
        // requested.
        idle(1500);
        assertEquals(AdManager.AdState.NOTHING, AdManager.myAdStatus);
        assertTrue(follow(home) instanceof AddonsActivity);
    }

    @Test
    public void mapsWithALoadedAdShowsItAtOnce() throws Exception {
        MainScreen home = start(MainScreen.class);
        // Loading the ad and draining the looper before the click leaves it ready, so the click
        // shows no progress dialog and Maps opens.
        MyApp.manager.loadInterStitial();
        idle(0);
        click(home, R.id.btn_maps);
        assertNull(ShadowProgressDialog.getLatestDialog());
        assertTrue(follow(home) instanceof MapsActivity);
    }

    @Test
    public void aLoadingAdIsWaitedFor() throws Exception {
        MainScreen home = start(MainScreen.class);
        MyApp.manager.loadInterStitial();
        // The load is still queued when the network goes off, so it fails when it runs during the
        // click. The screen still opens only after the same wait: nothing at 1000 ms, Addons by
        // 1500 ms.
        networkOff();
        click(home, R.id.btn_addons);
        idle(1000);
        assertNull(shadowOf(home).getNextStartedActivity());
        idle(500);
        assertTrue(follow(home) instanceof AddonsActivity);
    }

    @Test
    public void withoutNetworkTheLoadFailsAndLaterTapsOpenAtOnce() throws Exception {
        networkOff();
        MainScreen home = start(MainScreen.class);
        click(home, R.id.btn_addons);
        // With the network off from launch, the load fails and the status is FAILED. The Addons
        // screen still opens once 1500 ms have passed.
        assertEquals(AdManager.AdState.FAILED, AdManager.myAdStatus);
        idle(1500);
        assertTrue(follow(home) instanceof AddonsActivity);

        // Maps is followed straight after the click's idle(0), so after the failed load it opens
        // with no wait.
        click(home, R.id.btn_maps);
        assertTrue(follow(home) instanceof MapsActivity);
    }

    @Test
    public void rateAndMoreAppsOpenTheStore() {
        MainScreen home = start(MainScreen.class);
        click(home, R.id.btn_rate);
        // The Rate link is a market details URI carrying the app's own package name.
        assertEquals("market://details?id=com.torsaren.mods.minecraft",
                shadowOf(home).getNextStartedActivity().getDataString());
        click(home, R.id.btn_more_apps);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("market://search?q="));
    }

    @Test
    public void withoutNetworkRateAndMoreAppsOfferWifiSettings() {
        networkOff();
        MainScreen home = start(MainScreen.class);
        for (int button : new int[]{R.id.btn_rate, R.id.btn_more_apps}) {
            click(home, button);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Turn WiFi ON and Retry", shadowOf(dialog).getMessage());
            // The neutral button must both dismiss the dialog and start the WiFi settings screen;
            // the loop checks this the same way for both buttons.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            idle(0);
            assertFalse(dialog.isShowing());
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        }
    }
}
