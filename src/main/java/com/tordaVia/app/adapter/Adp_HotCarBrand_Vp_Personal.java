/*
 * Pages a list of RegionBean entries into groups of at most 16, each shown as a four-column grid
 * in a ViewPager. All page views and their Adp_HotCarBrand_VpRv adapters are built once in the
 * constructor. instantiateItem and destroyItem only attach and detach these prebuilt views. Grid
 * taps are passed on to OnVpItemClickListener as a position and a holder.
 */
package com.tordaVia.app.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaVia.app.R;
import com.tordaVia.app.bean.condition.RegionBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Adp_HotCarBrand_Vp_Personal extends PagerAdapter {
    private List<View> mViewPagers;
    private int mPagers;
    private Activity mContext;
    private List<RegionBean> mDatas;
    private Adp_HotCarBrand_VpRv mAdp_hotCarBrand_vpRv;

    private OnVpItemClickListener Listener;

    public void setOnVpItemClickListener(OnVpItemClickListener Listener) {
        this.Listener = Listener;
    }

    public Adp_HotCarBrand_Vp_Personal(List<RegionBean> mDatas, Activity activity) {
        mContext = activity;
        this.mDatas = mDatas;
        int size = mDatas.size();
        mViewPagers = new ArrayList<>();
        // The page count rounds up. For example, 17 entries give ceil(17/16.0) = 2 pages, the
        // second holding one entry. Zero entries give no pages.
        mPagers = (int) Math.ceil(size / 16.0);
        for (int i = 0; i < mPagers; i++) {
            //每次创建一个新的bean
            final ArrayList<RegionBean> beans = new ArrayList<>();
            //给vp每次都添加一个新的View
            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_hotcarbrand_personal_rv, null);
            //每次创建一个RecyclerView
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.uc_hotcarbrand_personal_rv);
            //每次添加一个布局管理器
            recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
            // The size check stops the last page at the end of the list instead of reading past
            // it.
            for (int j = i * 16; j < (i + 1) * 16; j++) {
                if (mDatas.size() > j) {
                    beans.add(mDatas.get(j));
                }
            }

            mAdp_hotCarBrand_vpRv = new Adp_HotCarBrand_VpRv(beans, mContext);
            mAdp_hotCarBrand_vpRv.setOnGridItemClickListener(new Adp_HotCarBrand_VpRv.OnGridItemClickListener() {
                @Override
                public void onGridItemClickListener(int position, BaseRecyclerViewHolder viewHolder) {
                    if (viewHolder instanceof Adp_HotCarBrand_VpRv.HotCarBrandViewHolder) {
                        Adp_HotCarBrand_VpRv.HotCarBrandViewHolder holder = (Adp_HotCarBrand_VpRv.HotCarBrandViewHolder) viewHolder;
                        // The forwarded position is relative to this page's slice (0 to 15), not
                        // to mDatas. On page i, the full-list index is i*16 + position.
                        Listener.onVpItemClickListener(position, holder);
                    }
                }
            });
            recyclerView.setAdapter(mAdp_hotCarBrand_vpRv);
            mViewPagers.add(view);
        }

    }

    @Override
    public int getCount() {
        return mPagers;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in mViewPagers and is attached again when the page
        // comes back.
        container.removeView(mViewPagers.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = mViewPagers.get(position);
        // Adds the view only when it has no parent, because the same view object is reused across
        // instantiate and destroy calls.
        if (v.getParent() == null) {
            container.addView(mViewPagers.get(position));
            mViewPagers.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("tag", "onClick: " + position );
                }
            });
        }
        return v;
    }


    public interface OnVpItemClickListener {
        /**
         * Receives the tapped position within its page and the tapped holder, through which the
         * name view can be reached.
         */
        void onVpItemClickListener(int position, BaseRecyclerViewHolder viewHolder);
    }


}
