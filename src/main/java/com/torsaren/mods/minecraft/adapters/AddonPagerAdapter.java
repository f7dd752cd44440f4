/*
 * Pager adapter whose page count and tab titles come from the title list. getItem builds the addon
 * list for position 0 and the guide for every other position. Each fragment the pager instantiates
 * is recorded, so an activity can reach the live page through getFragment; MapsActivity overrides
 * only getItem and keeps this recording.
 */
package com.torsaren.mods.minecraft.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.torsaren.mods.minecraft.myfragments.AddonFragment;
import com.torsaren.mods.minecraft.myfragments.AddonGuideFragment;

import java.util.ArrayList;

/**
 * Page 0 is the addon list, page 1 the guide; one page per title.
 */
public class AddonPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<String> mTitles;
    /**
     * The pages' fragments, once the pager has created them.
     */
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public AddonPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets a guide, so a third title would show a second guide page.
        return position == 0 ? AddonFragment.newInstance(null, null) : AddonGuideFragment.newInstance(null, null);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns the fragment the FragmentManager already holds for this page, or
        // a new one from getItem. Recording here, rather than in getItem, therefore also catches
        // fragments restored after the activity is recreated.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    /**
     * Null until the pager has created that page.
     */
    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
