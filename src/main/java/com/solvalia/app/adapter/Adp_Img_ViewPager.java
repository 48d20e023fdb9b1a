/*
 * Supplies a ViewPager with a fixed list of prebuilt page views. Each view is also its own page
 * key, and taps on any page go to one optional listener. instantiateItem and destroyItem both
 * index into the same list, so the list must not change while pages are shown.
 */
package com.solvalia.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片浏览的ViewPager 的适配器
 */
public class Adp_Img_ViewPager extends PagerAdapter {

    private List<View> mViewPagers;
    private OnClickListenter mOnClickListenter;

    public Adp_Img_ViewPager(List<View> mViewPagers) {
        super();
        this.mViewPagers = mViewPagers;
    }

    @Override
    public int getCount() {
        return mViewPagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewPagers.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View v = mViewPagers.get(position);   
        // A view that still has a parent is already attached, so it is returned as is. Adding it
        // again would make addView throw because the child already has a parent.
        if (v.getParent() == null) {

            container.addView(mViewPagers.get(position));

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListenter != null) {
                        mOnClickListenter.onClickListenter(position, mViewPagers);
                    }
                }
            });
        }
        return v;
    }

    public interface OnClickListenter {
        void onClickListenter(int position, List<View> mViewList);
    }

    public void setOnClickListenter(OnClickListenter onClickListenter) {
        mOnClickListenter = onClickListenter;
    }
}
