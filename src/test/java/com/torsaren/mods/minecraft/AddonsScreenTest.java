/*
 * Robolectric tests that start the Addons screen through AppDriver's static helpers and check what
 * the user sees: the toolbar title, tabs and pager, the list and its sticky headers, the
 * rate-locked third entry, a promoted row and the guide. Row taps are followed by idle(2000) so
 * that the wait before opening an entry can end. follow then gives the screen that was started, so
 * its toolbar title can be read.
 */
package com.torsaren.mods.minecraft;

import static com.torsaren.mods.minecraft.AppDriver.follow;
import static com.torsaren.mods.minecraft.AppDriver.header;
import static com.torsaren.mods.minecraft.AppDriver.idle;
import static com.torsaren.mods.minecraft.AppDriver.list;
import static com.torsaren.mods.minecraft.AppDriver.networkOff;
import static com.torsaren.mods.minecraft.AppDriver.promoted;
import static com.torsaren.mods.minecraft.AppDriver.start;
import static com.torsaren.mods.minecraft.AppDriver.tap;
import static com.torsaren.mods.minecraft.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsaren.mods.minecraft.adapters.AddonGuideAdapter;
import com.torsaren.mods.minecraft.adapters.AddonHeaderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The Addons screen (J6 to J11): tabs, the list of addonlist.json, the rate lock, the promoted
 * app and the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class AddonsScreenTest {

    /**
     * Tab clicks move the pager, pager moves change the selected tab, and Up finishes the screen
     * with the left-in animation.
     */
    @Test
    public void tabsFollowThePagerBothWaysAndUpGoesBack() {
        AddonsActivity screen = start(AddonsActivity.class);
        assertEquals("MCPE Addons", text(screen, R.id.toolbar_title));
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabHost);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        assertEquals("Addons", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("Guide", ((TextView) tabs.getChildAt(1)).getText());

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Moving the pager in code must move the tab selection in the other direction.
        pager.setCurrentItem(0);
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());

        // Calls the handler directly with the Home id that the Up arrow sends.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
        assertEquals(R.anim.move_left_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void listShowsEveryEntryUnderHeadersOfItsType() throws Exception {
        RecyclerView list = list(start(AddonsActivity.class), R.id.rv_addon);
        AddonHeaderAdapter adapter = (AddonHeaderAdapter) list.getAdapter();
        // Six entries are expected; the header ids below show that the first three rows share one
        // group and the fourth starts another, headed "Maps".
        assertEquals(6, adapter.getItemCount());
        assertEquals("Dragon Mounts", ((TextView) list.getChildAt(0).findViewById(R.id.row_name)).getText());
        assertEquals("Addons", header(adapter, list, 0));
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(2));
        assertNotEquals(adapter.getHeaderId(2), adapter.getHeaderId(3));
        assertEquals("Maps", header(adapter, list, 3));
    }

    /**
     * A tap shows a progress dialog while the ad is awaited; after 2000 ms it is gone and the
     * details of row 1 are open.
     */
    @Test
    public void tappedAddonOpensAfterTheAd() throws Exception {
        AddonsActivity screen = start(AddonsActivity.class);
        tap(list(screen, R.id.rv_addon), 1);
        assertTrue(screen.mProgressDialog.isShowing());
        idle(2000);
        assertFalse(screen.mProgressDialog.isShowing());
        assertEquals("More Tools", text(follow(screen), R.id.toolbar_title));
    }

    @Test
    public void leavingBeforeTheListLoadsOrTheAdWaitEndsOpensNothing() throws Exception {
        // The paused executor holds AsyncTask background work until runAll, so the test decides
        // when the list load finishes.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<AddonsActivity> left = Robolectric.buildActivity(AddonsActivity.class).setup();
        background.runAll();
        // The load's result is still queued on the main looper when the screen is destroyed;
        // idle(0) then delivers it to a destroyed activity, and the test passes only if nothing
        // fails.
        left.pause().stop().destroy();
        idle(0);

        left = Robolectric.buildActivity(AddonsActivity.class).setup();
        background.runAll();
        tap(list(left.get(), R.id.rv_addon), 1);
        left.pause().stop().destroy();
        idle(2000);
        // After the destroy, the ended wait must start no screen.
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /**
     * Row 2 first shows the rating dialog; OK closes it and starts nothing, while Cancel opens
     * this app's own store page. After that canRate is false, and the next tap opens the entry
     * after the usual wait.
     */
    @Test
    public void thirdEntryIsLockedUntilTheAppIsRated() throws Exception {
        AddonsActivity screen = start(AddonsActivity.class);
        RecyclerView list = list(screen, R.id.rv_addon);
        tap(list, 2);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals("Install Map?", ((TextView) rating.findViewById(R.id.title)).getText());
        rating.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(rating.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(list, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        assertEquals("market://details?id=com.torsaren.mods.minecraft",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(screen.canRate());

        tap(list, 2);
        idle(2000);
        assertEquals("Pet Wolves", text(follow(screen), R.id.toolbar_title));
    }

    /**
     * With a promoted app, seven rows show and the promoted one takes index 2. Tapping it opens
     * its store page at once, with no rating dialog. With the network off, the same tap shows the
     * Wi-Fi message instead.
     */
    @Test
    public void promotedAppStandsThirdAndOpensItsStorePage() throws Exception {
        AddonsActivity screen = start(AddonsActivity.class, promoted(AddonsActivity.class));
        RecyclerView list = list(screen, R.id.rv_addon);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Promoted App", ((TextView) list.getChildAt(2).findViewById(R.id.row_name)).getText());

        tap(list, 2);
        assertEquals("market://details?id=com.example.promoted",
                shadowOf(screen).getNextStartedActivity().getDataString());
        networkOff();
        tap(list, 2);
        assertEquals("Turn WiFi ON and Retry", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Four cards, each shown once. The first card is headed "Map Guide" and the second "Addon
     * Guide". Cards 1 and 3 share a header id, so they have the same type. Card 0 has icon 0, so
     * its image is GONE; card 1 has an image, which stays visible.
     */
    @Test
    public void guideShowsEachOfItsFourCardsOnce() {
        AddonsActivity screen = start(AddonsActivity.class);
        RecyclerView guide = (RecyclerView) screen.findViewById(R.id.rv_guide);
        AddonGuideAdapter adapter = (AddonGuideAdapter) guide.getAdapter();
        assertEquals(4, adapter.getItemCount());
        assertEquals("Map Guide", header(adapter, guide, 0));
        assertEquals("Addon Guide", header(adapter, guide, 1));
        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(3));
        assertEquals(View.GONE, guide.getChildAt(0).findViewById(R.id.guide_image).getVisibility());
        assertEquals(View.VISIBLE, guide.getChildAt(1).findViewById(R.id.guide_image).getVisibility());
    }
}
