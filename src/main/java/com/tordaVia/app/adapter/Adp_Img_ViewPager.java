/*
 * Pages through a caller-supplied list of views in a ViewPager and reports a tap on a page with
 * its index and the whole list. The field holds the caller's list itself, so its size decides
 * getCount. Pages are attached on demand and detached on destroy without being recreated.
 */
package com.tordaVia.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class Adp_Img_ViewPager extends PagerAdapter {
    private List<View> mViewPagers;
    private OnClickListenter mOnClickListenter;

    public Adp_Img_ViewPager(List<View> list) {
        mViewPagers = list;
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
        View v = mViewPagers.get(position);
        // A page still attached to the container is returned as is. The click listener is set only
        // when the view is added.
        if (v.getParent() == null) {
            container.addView(mViewPagers.get(position));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setOnClickListenter is called are ignored.
                    if (mOnClickListenter != null) {
                        mOnClickListenter.onClickListenter(position, mViewPagers);
                    }
                }
            });
        }
        return v;
    }

    public void setOnClickListenter(OnClickListenter onClickListenter) {
        mOnClickListenter = onClickListenter;
    }

    public interface OnClickListenter {
        void onClickListenter(int position, List<View> list);
    }
}
