/*
 * Splits a list of CommonConditionBean entries into pages of at most sixteen and shows each page
 * as a four-column grid inside a ViewPager. The constructor builds every page view up front: it
 * slices the list, gives each slice its own Adp_HotCarBrand_VpRv_Enterprise and keeps the inflated
 * views in mViewPagers, indexed by page. instantiateItem and destroyItem only attach and detach
 * those stored views, so nothing is rebuilt while paging. A tap in any grid goes to the
 * OnVpItemClickListener, which must be set before the user taps.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvalia.app.R;
import com.solvalia.app.bean.condition.CommonConditionBean;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Adp_HotCarBrand_Vp_Enterprise extends PagerAdapter {
    private List<View> mViewPagers;
    private OnVpItemClickListener Listener;
    public void setOnVpItemClickListener(OnVpItemClickListener Listener) {
        this.Listener = Listener;
    }

    public Adp_HotCarBrand_Vp_Enterprise(List<CommonConditionBean> mDatas,Context activity) {
        this.mContext = activity;
        this.mDatas=mDatas;
        int size = mDatas.size();
        mViewPagers = new ArrayList<>();
        // The page count is the ceiling of size/16. For example, 35 entries give 3 pages (16, 16,
        // 3), 16 entries give 1, and an empty list gives 0 pages and no views.
        mPagers = (int) Math.ceil(size / 16.0);
        for (int i = 0; i < mPagers; i++) {
            // Declared final so the tap callback below reads from this page's own slice.
            final ArrayList<CommonConditionBean> mDatas_vp = new ArrayList<>();

            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_hotcarbrand_personal_rv, null);
            RecyclerView mRv = (RecyclerView) view.findViewById(R.id.uc_hotcarbrand_personal_rv);
            mRv.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
            // The slice for page i covers indices i*16 to i*16+15, and the size check trims the
            // last page. For example, page 2 of 35 entries takes only 32, 33 and 34.
            for (int j = i * 16; j < (i + 1) * 16; j++) {
                if (mDatas.size() > j) {
                    mDatas_vp.add(mDatas.get(j));
                }
            }
            // This field is reassigned on every pass, so after construction it refers only to the
            // last page's adapter.
            mAdp_hotCarBrand_vpRv = new Adp_HotCarBrand_VpRv_Enterprise(mDatas_vp, mContext);
            mAdp_hotCarBrand_vpRv.setOnGridItemClickListener(new Adp_HotCarBrand_VpRv_Enterprise.OnGridItemClickListener() {
                @Override
                public void onGridItemClickListener(int position, int id, BaseRecyclerViewHolder viewHolder) {
                    if (viewHolder instanceof Adp_HotCarBrand_VpRv_Enterprise.HotCarBrandViewHolder) {
                        Adp_HotCarBrand_VpRv_Enterprise.HotCarBrandViewHolder holder = (Adp_HotCarBrand_VpRv_Enterprise.HotCarBrandViewHolder) viewHolder;
                        // position is relative to this page's slice, so the name is looked up in
                        // mDatas_vp rather than in the full list.
                        Listener.onVpItemClickListener(mDatas_vp.get(position).getName(),id,holder);
                    }
                }
            });
            mRv.setAdapter(mAdp_hotCarBrand_vpRv);
            mViewPagers.add(view);
        }
    }

    private Adp_HotCarBrand_VpRv_Enterprise mAdp_hotCarBrand_vpRv;
    private Context mContext;
    private List<CommonConditionBean> mDatas;
    private int mPagers;
    @Override
    public int getCount() {
        return mPagers;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the container; it stays in mViewPagers so instantiateItem
        // can add it back later.
        container.removeView(mViewPagers.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View v= mViewPagers.get(position);
        // This guard avoids adding a view that still has a parent, which ViewGroup.addView rejects
        // with an exception.
        if(v.getParent()==null){
            container.addView(mViewPagers.get(position));
            mViewPagers.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("tag", "onClick: "+position );
                }
            });
        }

        // The stored view itself serves as the page key, which isViewFromObject compares by
        // identity.
        return v;
    }
    public interface OnVpItemClickListener{
        void onVpItemClickListener(String name,int code, BaseRecyclerViewHolder viewHolder);
    }
}
