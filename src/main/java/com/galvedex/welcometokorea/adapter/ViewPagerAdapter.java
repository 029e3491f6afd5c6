/*
 * Supplies fragments to a ViewPager from a SparseArray keyed by position. FragmentPagerAdapter
 * calls getItem only when its FragmentManager does not already hold a fragment for that position.
 */
package com.galvedex.welcometokorea.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

/**
 * Pages over the given fragments, keyed by page position.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm, SparseArray<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Keys must run from 0 to getCount() minus one, because a key that is not present yields
        // null.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
