/*
 * Serves a fixed array of fragments to a ViewPager. It returns the same instance for a position
 * each time and takes each page title from that fragment's getTitle().
 */
package com.norvira.tika.ui.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norvira.baselib.base.BaseFragment;

public class NormalFragmentAdapter extends FragmentPagerAdapter {
    private BaseFragment[] mFragments;


    public NormalFragmentAdapter(FragmentManager fm, BaseFragment[] mFragments) {
        super(fm);
        this.mFragments = mFragments;

    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages. getItem and getPageTitle index the array directly.
        return mFragments == null ? 0 : mFragments.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments[position].getTitle();
    }
}
