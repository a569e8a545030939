/*
 * Serves a list of fragments to a ViewPager through FragmentPagerAdapter: getItem indexes the list
 * and getCount is its size.
 */
package com.tencent.qqlivetv.model.sports.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the match screen: one fragment a page, in the order of the list.
 */
public class SportMatchPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public SportMatchPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is held, not copied, so later changes to it change what getItem and
        // getCount return.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
