package com.torsaren.mods.minecraft;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torsaren.mods.minecraft.adapters.AddonPagerAdapter;
import com.torsaren.mods.minecraft.interfaces.MyAdListener;
import com.torsaren.mods.minecraft.myfragments.MapFragment;
import com.torsaren.mods.minecraft.myfragments.MapGuideFragment;

import java.util.ArrayList;

/**
 * The Maps screen: AddonsActivity's toolbar, tabs, dialogs and rate lock, with the map list and
 * the map guide as its pages.
 */
public class MapsActivity extends AddonsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("MCPE Maps");
        setAdListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setAdListener();
    }

    @Override
    AddonPagerAdapter newPagerAdapter() {
        ArrayList<String> tab_titles = new ArrayList<>();
        tab_titles.add(getString(R.string.tab_map));
        tab_titles.add(getString(R.string.tab_m_guide));
        return new AddonPagerAdapter(getSupportFragmentManager(), tab_titles) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? MapFragment.newInstance(null, null) : MapGuideFragment.newInstance(null, null);
            }
        };
    }

    /**
     * Replaces the listener that AddonsActivity registers, whose first page is an AddonFragment:
     * here an ad that closes has the map list open the tapped map.
     */
    private void setAdListener() {
        MyApp.manager.setAdlistener(new MyAdListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdClosed() {
                Fragment currentFragment = ((AddonPagerAdapter) mViewPager.getAdapter())
                        .getFragment(mViewPager.getCurrentItem());
                if (currentFragment != null) {
                    ((MapFragment) currentFragment).onAdFinished();
                }
            }
        });
    }
}
