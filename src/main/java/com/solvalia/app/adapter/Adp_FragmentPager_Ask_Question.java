/*
 * Feeds a fixed list of fragments to a ViewPager. Page i is element i of the list, the page count
 * is its size, and no page titles are supplied here.
 */
package com.solvalia.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 问答页的两个标签页（最新问答、我提问的），标签文字由界面自己的 tab 视图设置
 */
public class Adp_FragmentPager_Ask_Question extends FragmentPagerAdapter {
    /**
     * Held by reference, so the page count tracks this list's size.
     */
    private List<Fragment> mFragmentList;

    public Adp_FragmentPager_Ask_Question(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
