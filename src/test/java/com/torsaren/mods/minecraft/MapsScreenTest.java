/*
 * Tests the Maps screen: its title, first tab and two pager pages, and a map list that holds only
 * map entries and opens the tapped one after the ad wait. It also checks that the wait is dropped
 * when the screen is destroyed, that the third entry is locked, and that the guide list's
 * direction follows the screen orientation. guide() starts the screen and checks the guide's
 * adapter type before returning it.
 */
package com.torsaren.mods.minecraft;

import static com.torsaren.mods.minecraft.AppDriver.follow;
import static com.torsaren.mods.minecraft.AppDriver.idle;
import static com.torsaren.mods.minecraft.AppDriver.list;
import static com.torsaren.mods.minecraft.AppDriver.start;
import static com.torsaren.mods.minecraft.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsaren.mods.minecraft.adapters.AddonPagerAdapter;
import com.torsaren.mods.minecraft.adapters.GuideAdapter;
import com.torsaren.mods.minecraft.myfragments.MapFragment;
import com.torsaren.mods.minecraft.myfragments.MapGuideFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Maps screen (J12 to J14): its pages, the map list and the map guide.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsScreenTest {

    @Test
    public void mapsScreenShowsTheMapListAndTheMapGuide() {
        MapsActivity screen = start(MapsActivity.class);
        assertEquals("MCPE Maps", AppDriver.text(screen, R.id.toolbar_title));
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabHost);
        assertEquals("Maps", ((TextView) tabs.getChildAt(0)).getText());
        AddonPagerAdapter pages = (AddonPagerAdapter) ((ViewPager) screen.findViewById(R.id.pager)).getAdapter();
        assertTrue(pages.getFragment(0) instanceof MapFragment);
        assertTrue(pages.getFragment(1) instanceof MapGuideFragment);
    }

    @Test
    public void mapListKeepsOnlyMapsAndOpensTheTappedOneAfterTheAd() throws Exception {
        MapsActivity screen = start(MapsActivity.class);
        RecyclerView list = list(screen, R.id.rv_map);
        // The adapter holds exactly three rows, with Sky Island first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Sky Island", ((TextView) list.getChildAt(0).findViewById(R.id.row_name)).getText());
        tap(list, 0);
        // Two seconds of looper time let the delayed open run before the started screen is
        // followed.
        idle(2000);
        assertEquals("Sky Island", AppDriver.text(follow(screen), R.id.toolbar_title));
    }

    @Test
    public void leavingWithinTheAdWaitOpensNothing() throws Exception {
        // Keeps the ActivityController instead of calling start, so the test can drive the
        // lifecycle to destroy.
        ActivityController<MapsActivity> left = Robolectric.buildActivity(MapsActivity.class).setup();
        tap(list(left.get(), R.id.rv_map), 0);
        // The screen is destroyed before the 2-second wait ends; after idling, no intent may have
        // been recorded.
        left.pause().stop().destroy();
        idle(2000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void thirdMapIsLockedBehindTheRatingDialog() throws Exception {
        MapsActivity screen = start(MapsActivity.class);
        tap(list(screen, R.id.rv_map), 2);
        // Tapping the row at position 2 shows a dialog rather than opening the map.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guideShowsTheFiveStepsDownwardsInPortrait() {
        RecyclerView guide = guide();
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) guide.getLayoutManager()).getOrientation());
        // The guide is a single row whose text must contain each step marker from "1. " to "5. ".
        assertEquals(1, guide.getAdapter().getItemCount());
        String steps = ((TextView) guide.getChildAt(0).findViewById(R.id.guide_text)).getText().toString();
        for (int i = 1; i <= 5; i++) assertTrue(steps.contains(i + ". "));
    }

    @Test
    @Config(qualifiers = "land")
    public void guideScrollsSidewaysInLandscape() {
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) guide().getLayoutManager()).getOrientation());
    }

    private RecyclerView guide() {
        RecyclerView guide = (RecyclerView) start(MapsActivity.class).findViewById(R.id.rv_guide);
        assertTrue(guide.getAdapter() instanceof GuideAdapter);
        return guide;
    }
}
