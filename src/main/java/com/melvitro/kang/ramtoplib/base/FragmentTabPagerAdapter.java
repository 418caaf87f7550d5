/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager.
 */
package com.melvitro.kang.ramtoplib.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentTabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        this(fm, fragments, titles, null);
    }

    /**
     * A non-null titles list overrides the one built from titleArray. The public constructor
     * always passes null, so the array is what gets used.
     */
    private FragmentTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titleArray, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        if (titleArray != null) {
            this.titles = new ArrayList<>();
            Collections.addAll(this.titles, titleArray);
        }
        if (titles != null) {
            this.titles = titles;
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments == null ? null : fragments.get(i);
    }

    /**
     * Left empty, so FragmentPagerAdapter does not detach fragments that leave the offscreen
     * range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException when fewer titles than fragments are given.
        return titles == null ? null : titles.get(position);
    }
}
