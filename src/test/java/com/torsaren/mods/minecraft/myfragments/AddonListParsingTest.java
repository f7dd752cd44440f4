/*
 * Runs AddonFragment's asset loading again on test data files to check its parsing. A file with a
 * single type gives a plain RecyclerViewAdapter without headers, and a broken entry ends the list
 * at the entries before it. A promoted app from the intent is added when the list has fewer than
 * two entries. load resets the fragment, starts the loader and waits for the adapter it installs.
 */
package com.torsaren.mods.minecraft.myfragments;

import static com.torsaren.mods.minecraft.AppDriver.list;
import static com.torsaren.mods.minecraft.AppDriver.newAdapter;
import static com.torsaren.mods.minecraft.AppDriver.promoted;
import static com.torsaren.mods.minecraft.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsaren.mods.minecraft.AddonsActivity;
import com.torsaren.mods.minecraft.R;
import com.torsaren.mods.minecraft.adapters.Data;
import com.torsaren.mods.minecraft.adapters.RecyclerViewAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AddonFragment's parsing on other data (src/test/assets/testdata): one type, and a broken entry.
 */
@RunWith(RobolectricTestRunner.class)
public class AddonListParsingTest {

    private RecyclerView.Adapter<?> load(AddonFragment page, RecyclerView list, String path) throws Exception {
        // Resets the list and clears the private fileTypes through reflection, so entries and
        // types from the screen's first load do not carry into this one.
        page.mAddonList = new ArrayList<>();
        Field types = AddonFragment.class.getDeclaredField("fileTypes");
        types.setAccessible(true);
        ((List<?>) types.get(page)).clear();
        // The loader is an inner class bound to page and delivers its result to that fragment.
        page.new LoadAssetsData().execute(path);
        // Passing the current adapter as old makes the wait last until the loader installs a new
        // one, rather than returning the adapter from the screen's start.
        return newAdapter(list, list.getAdapter());
    }

    @Test
    public void oneTypeGetsNoHeadersAndABrokenEntryEndsTheList() throws Exception {
        AddonsActivity screen = start(AddonsActivity.class);
        RecyclerView list = list(screen, R.id.rv_addon);
        AddonFragment page = (AddonFragment) screen.getSupportFragmentManager().getFragments().get(0);

        RecyclerView.Adapter<?> adapter = load(page, list, "testdata/one_type.json");
        // An exact class match, not a subclass, shows that a file with one type gets no header
        // adapter; the file yields two rows.
        assertEquals(RecyclerViewAdapter.class, adapter.getClass());
        assertEquals(2, adapter.getItemCount());

        // The broken file yields a single row, and the list stays visible rather than being
        // hidden.
        assertEquals(1, load(page, list, "testdata/broken.json").getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void promotedAppFollowsAListOfFewerThanTwo() throws Exception {
        AddonsActivity screen = start(AddonsActivity.class, promoted(AddonsActivity.class));
        RecyclerView list = list(screen, R.id.rv_addon);
        AddonFragment page = (AddonFragment) screen.getSupportFragmentManager().getFragments().get(0);

        // The same broken file now yields two rows: its one parsed entry, then the promoted Data
        // from the intent at index 1.
        assertEquals(2, load(page, list, "testdata/broken.json").getItemCount());
        assertTrue(page.mAddonList.get(1) instanceof Data);
    }
}
