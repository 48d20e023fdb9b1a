/*
 * Pages a list of RegionBean entries for a ViewPager, sixteen per page, each page a four-column
 * grid backed by Adp_HotCarBrand_VpRv. All page views are inflated and filled in the constructor
 * and held in mViewPagers, and the pager callbacks only attach, detach and identify them. Grid
 * taps are forwarded to the OnVpItemClickListener set through setOnVpItemClickListener, which must
 * be in place before the first tap.
 */
package com.solvalia.app.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvalia.app.R;
import com.solvalia.app.bean.condition.RegionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Adp_HotCarBrand_Vp_Personal extends PagerAdapter {
    private List<View> mViewPagers;
    private OnVpItemClickListener Listener;
    public void setOnVpItemClickListener(OnVpItemClickListener Listener) {
        this.Listener = Listener;
    }

    public Adp_HotCarBrand_Vp_Personal(List<RegionBean> mDatas, Activity activity) {
        this.mContext = activity;
        this.mDatas=mDatas;
        int size = mDatas.size();
        mViewPagers = new ArrayList<>();
        // For example, 40 regions give ceil(2.5) = 3 pages holding 16, 16 and 8 regions, and an
        // empty list gives 0 pages.
        mPagers = (int) Math.ceil(size / 16.0);
        for (int i = 0; i < mPagers; i++) {
            final ArrayList<RegionBean> mDatas_vp = new ArrayList<>();

            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_hotcarbrand_personal_rv, null);
            RecyclerView mRv = (RecyclerView) view.findViewById(R.id.uc_hotcarbrand_personal_rv);
            mRv.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
            // The bounds check lets the last page hold fewer than sixteen regions. With 40
            // regions, page 2 loops j from 32 to 47 but adds only 32 to 39.
            for (int j = i * 16; j < (i + 1) * 16; j++) {
                if (mDatas.size() > j) {
                    mDatas_vp.add(mDatas.get(j));
                }
            }
            // Overwritten for each page, so only the last page's adapter remains referenced by
            // this field.
            mAdp_hotCarBrand_vpRv = new Adp_HotCarBrand_VpRv(mDatas_vp, mContext);
            mAdp_hotCarBrand_vpRv.setOnGridItemClickListener(new Adp_HotCarBrand_VpRv.OnGridItemClickListener() {
                @Override
                public void onGridItemClickListener(int position, BaseRecyclerViewHolder viewHolder) {
                    // Taps from any holder that is not this adapter's tile type are not forwarded.
                    if (viewHolder instanceof Adp_HotCarBrand_VpRv.HotCarBrandViewHolder) {
                        Adp_HotCarBrand_VpRv.HotCarBrandViewHolder holder = (Adp_HotCarBrand_VpRv.HotCarBrandViewHolder) viewHolder;
                        // position is the index within this page (0 to 15). The page number is not
                        // included.
                        Listener.onVpItemClickListener(position,holder);
                    }
                }
            });
            mRv.setAdapter(mAdp_hotCarBrand_vpRv);
            mViewPagers.add(view);
        }
    }

    private Adp_HotCarBrand_VpRv mAdp_hotCarBrand_vpRv;
    private Activity mContext;
    private List<RegionBean> mDatas;
    private int mPagers;
    @Override
    public int getCount() {
        return mPagers;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view from the container only; the list keeps it so it can be reused.
        container.removeView(mViewPagers.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View v= mViewPagers.get(position);
        // Only a view without a parent is added, since a view that is still attached would make
        // addView throw.
        if(v.getParent()==null){
            container.addView(mViewPagers.get(position));
            mViewPagers.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("tag", "onClick: "+position );
                }
            });
        }

        return v;
    }
    public interface OnVpItemClickListener{
        void onVpItemClickListener(int position, BaseRecyclerViewHolder viewHolder);
    }
}
