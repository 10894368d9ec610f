/*
 * Feeds a FragmentPagerAdapter from a plain fragment list that starts empty and that setList
 * replaces by reference.
 */
package com.miralix.mainlibs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's pages, one fragment per bottom tab, in the order of the list.
 */
public class HomeTabsAdapter extends FragmentPagerAdapter {

    private List<Fragment> list = new ArrayList<>();

    public HomeTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The pager is given this adapter before the list, so the change is announced.
     */
    public void setList(List<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for a page whose fragment is not already in the
        // FragmentManager, so a replaced list does not swap pages already created.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
