/*
 * Splits a list of CommonConditionBean entries into pages of up to 16 and shows each page as a
 * four-column grid inside a ViewPager. The constructor builds every page view up front, each with
 * its own Adp_HotCarBrand_VpRv_Enterprise over that page's slice, and keeps them in mViewPagers.
 * instantiateItem and destroyItem only attach and detach those views. A grid tap is turned into
 * the entry's name and id plus the holder, and is forwarded to the single OnVpItemClickListener.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaVia.app.R;
import com.tordaVia.app.bean.condition.CommonConditionBean;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Adp_HotCarBrand_Vp_Enterprise extends PagerAdapter {
    private List<View> mViewPagers;
    private int mPagers;
    private Context mContext;
    private List<CommonConditionBean> mDatas;
    /**
     * Reassigned for each page in the constructor, so afterwards it refers only to the last page's
     * grid adapter.
     */
    private Adp_HotCarBrand_VpRv_Enterprise mAdp_hotCarBrand_vpRv;

    private OnVpItemClickListener Listener;

    public void setOnVpItemClickListener(OnVpItemClickListener Listener) {
        this.Listener = Listener;
    }

    public Adp_HotCarBrand_Vp_Enterprise(List<CommonConditionBean> mDatas, Context activity) {
        mContext = activity;
        this.mDatas = mDatas;
        int size = mDatas.size();
        mViewPagers = new ArrayList<>();
        // The page count rounds up. For example, 35 entries give ceil(35/16.0) = 3 pages holding
        // 16, 16 and 3 entries. An empty list gives 0 pages and no views.
        mPagers = (int) Math.ceil(size / 16.0);
        for (int i = 0; i < mPagers; i++) {
            //每次创建一个新的bean
            final ArrayList<CommonConditionBean> beans = new ArrayList<>();
            //给vp每次都添加一个新的View
            View view = LayoutInflater.from(mContext).inflate(R.layout.uc_hotcarbrand_personal_rv, null);
            //每次创建一个RecyclerView
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.uc_hotcarbrand_personal_rv);
            //每次添加一个布局管理器
            recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
            // Copies indices i*16 up to (i+1)*16 - 1 and skips any past the end, so only the final
            // page can be short.
            for (int j = i * 16; j < (i + 1) * 16; j++) {
                if (mDatas.size() > j) {
                    beans.add(mDatas.get(j));
                }
            }

            mAdp_hotCarBrand_vpRv = new Adp_HotCarBrand_VpRv_Enterprise(beans, mContext);
            mAdp_hotCarBrand_vpRv.setOnGridItemClickListener(new Adp_HotCarBrand_VpRv_Enterprise.OnGridItemClickListener() {
                @Override
                public void onGridItemClickListener(int position, int id, BaseRecyclerViewHolder viewHolder) {
                    if (viewHolder instanceof Adp_HotCarBrand_VpRv_Enterprise.HotCarBrandViewHolder) {
                        Adp_HotCarBrand_VpRv_Enterprise.HotCarBrandViewHolder holder = (Adp_HotCarBrand_VpRv_Enterprise.HotCarBrandViewHolder) viewHolder;
                        // position is the index within this page's beans, so beans.get(position)
                        // gives the right name on any page. Listener must be set before a tap.
                        Listener.onVpItemClickListener(beans.get(position).getName(), id, holder);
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
        container.removeView(mViewPagers.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = mViewPagers.get(position);
        // Page views are reused, so a view still attached to the container is not added again.
        // addView would throw for a view that already has a parent.
        if (v.getParent() == null) {
            container.addView(mViewPagers.get(position));
            mViewPagers.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("tag", "onClick: " + position);
                }
            });
        }
        // The view itself serves as the page key, and isViewFromObject matches it by identity.
        return v;
    }


    public interface OnVpItemClickListener {
        void onVpItemClickListener(String name, int id, BaseRecyclerViewHolder viewHolder);
    }


}
