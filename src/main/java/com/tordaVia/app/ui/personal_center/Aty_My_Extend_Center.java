/*
 * Shows the user's promotion balance and one tab per promotion method. The data comes from a POST
 * request carrying the stored user id and login key. initViews binds the views and calls initData,
 * which builds the pager adapter, the page listener, the request and the presenter. onResume and
 * onNewIntent trigger the fetch, whose result arrives in setData, or in onErr/onNoDatas, which
 * fall back to a zero balance and four built-in titles. The adapter, the tab builders and the
 * extend click all share mExtendContents and mExplainFrgs, and mIsSetupTab decides whether the
 * tabs are rebuilt.
 */
package com.tordaVia.app.ui.personal_center;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ExtendBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.ui.activity.Aty_Extend;
import com.tordaVia.app.ui.activity.Aty_Extend_Manage;
import com.tordaVia.app.ui.fragment.Frg_Extend_Way_Explain;
import com.tordaVia.app.utils.PreferenceManager;
import com.tordaVia.app.utils.Toast;
import com.tordaVia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广中心
 */

public class Aty_My_Extend_Center extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<ExtendBean>> {
    /**
     * Tabs are first built by whichever of setTab or setDefaultTab runs first. Later
     * responses from onResume or onNewIntent refresh the balance and mExtendContents, and
     * rebuild the tabs only when the number of entries changes.
     */
    ICommonGetDatasPresenter mPresenter;
    /**
     * Built once in initData with the user id and login key read at that moment, then handed to
     * the presenter.
     */
    Request<String> mRequest;
    private TextView mExtendTv, mBalTv, mExtendSettingTv;
    private ViewPager mExtendWayVp;
    private TabLayout mExtendWaysTabs;
    /**
     * Entries behind the tab titles (getPageTitle) and the extend click; entry i pairs with page i
     * of mExplainFrgs after a build.
     */
    private List<ExtendBean> mExtendContents;
    /**
     * Pages shown by the pager; setData compares its size with mExtendContents to decide whether
     * to rebuild.
     */
    private List<Fragment> mExplainFrgs;
    private FragmentStatePagerAdapter mAdapter;
    /**
     * Written by the page listener and reset to 0 by setTab; read by the extend click to pick an
     * entry.
     */
    private int mExtendWaySelectedPosition = 0;
    /**
     * True once tabs exist; while it is true, setTab and setDefaultTab do nothing.
     */
    boolean mIsSetupTab = false;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_extend_center;
    }

    @Override
    protected void initViews() {
        setTopTitleBar("推广中心");
        showBack();
        setToolbarYellowBackground();
        mExtendSettingTv = (TextView) findViewById(R.id.top_toolbar_setting_tv);
        mExtendSettingTv.setVisibility(View.VISIBLE);
        mExtendTv = (TextView) findViewById(R.id.extend_center_extend_tv);
        mBalTv = (TextView) findViewById(R.id.extend_center_bal_tv);
        mExtendWayVp = (ViewPager) findViewById(R.id.extend_center_extend_way_vp);
        mExtendWaysTabs = (TabLayout) findViewById(R.id.extend_center_extend_ways_tabs);
        // Must run after the views are found, because initData attaches a listener to
        // mExtendWayVp.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so the balance refreshes whenever the screen comes back
        // to the foreground.
        getDatas();
    }

    private void initData() {
        mExtendContents = new ArrayList<>();
        mExplainFrgs = new ArrayList<>();
        // 设置 tab viewpager adapter
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Both lists are read live, so they must have the same length whenever the adapter
                // is set, or getPageTitle indexes past mExtendContents.
                return mExplainFrgs.get(position);
            }

            @Override
            public int getCount() {
                return mExplainFrgs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mExtendContents.get(position).getTitle();
            }
        };
        // 推广方式viewpager滑动监听
        mExtendWayVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab taps also land here, because setupWithViewPager links tab selection to pager
                // pages.
                mExtendWaySelectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRequest = NoHttp.createStringRequest(ConstantUrl.GET_EXTEND_CENTER_DATA, RequestMethod.POST);
        mRequest.add("userId", PreferenceManager.getInstance().getGlCurrentUserId());
        mRequest.add("loginKey", PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        mPresenter = new CommonGetDatasPresenter(context, this, mRequest, ExtendBean.class, true);
    }

    private void getDatas() {
        mPresenter.getDatas();
    }

    @Override
    protected void initClicks() {
        mExtendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers an empty list, as before any response: position 0 is not less than size
                // 0, so nothing opens.
                if (mExtendWaySelectedPosition >= mExtendContents.size()) {
                    return;
                }
                Intent intent = new Intent(context, Aty_Extend.class);
                // The next screen receives the selected entry's title, not an id.
                intent.putExtra("extend_way", mExtendContents.get(mExtendWaySelectedPosition).getTitle());
                startActivity(intent);
            }
        });
        mExtendSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Aty_Extend_Manage.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the data when an existing instance receives a new intent.
        getDatas();
    }

    /**
     * Builds one tab and one explanation page from each entry returned by the server. Does nothing
     * once any tabs exist, unless setData has cleared mIsSetupTab.
     */
    private void setTab() {
        if (!mIsSetupTab) {
            mExtendWaysTabs.removeAllTabs();
            mExplainFrgs.clear();
            for (ExtendBean bean : mExtendContents) {
                TabLayout.Tab tab = mExtendWaysTabs.newTab();
                mExtendWaysTabs.addTab(tab);
                Frg_Extend_Way_Explain frg = new Frg_Extend_Way_Explain();
                // Server pages get the entry's content text, while the default pages in
                // setDefaultTab get a title instead.
                frg.setExtendExplain(bean.getContext());
                mExplainFrgs.add(frg);
            }

            mExtendWayVp.setAdapter(mAdapter);
            // Reset because the new adapter starts at page 0, and the old index may exceed the new
            // entry count.
            mExtendWaySelectedPosition = 0;
            mExtendWaysTabs.setupWithViewPager(mExtendWayVp);
            mExtendWaysTabs.setTabsFromPagerAdapter(mAdapter);
            mIsSetupTab = true;
        }
    }

    /**
     * Fallback on error or no data. The balance is always reset to 0, but the four fixed tabs are
     * built only if no tabs exist, so a failed refresh leaves tabs already built from the server
     * in place.
     */
    private void setDefaultTab() {
        mBalTv.setText("0元");
        if (!mIsSetupTab) {
            mExtendContents.clear();
            ExtendBean bean1 = new ExtendBean();
            bean1.setTitle("精确推广");
            mExtendContents.add(bean1);
            ExtendBean bean2 = new ExtendBean();
            bean2.setTitle("置顶推广");
            mExtendContents.add(bean2);
            ExtendBean bean3 = new ExtendBean();
            bean3.setTitle("刷新推广");
            mExtendContents.add(bean3);
            ExtendBean bean4 = new ExtendBean();
            bean4.setTitle("智能推广");
            mExtendContents.add(bean4);

            mExtendWaysTabs.removeAllTabs();
            mExplainFrgs.clear();
            for (ExtendBean bean : mExtendContents) {
                TabLayout.Tab tab = mExtendWaysTabs.newTab();
                mExtendWaysTabs.addTab(tab);
                Frg_Extend_Way_Explain frg = new Frg_Extend_Way_Explain();
                frg.setExtendWayTitle(bean.getTitle());
                mExplainFrgs.add(frg);
            }

            mExtendWayVp.setAdapter(mAdapter);
            mExtendWaysTabs.setupWithViewPager(mExtendWayVp);
            mExtendWaysTabs.setTabsFromPagerAdapter(mAdapter);
            mIsSetupTab = true;
        }
    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        mExtendContents.clear();
        // Uses only the first element of the response list, so the list must be non-empty. If the
        // server sends 3 entries over 4 default pages, the sizes differ, the flag is cleared and
        // setTab rebuilds 3 pages. With 4 entries over 4 pages, the flag stays true and the pages
        // keep the content they were created with.
        mExtendContents.addAll(result.getList().get(0).getExtendlist());
        if (mExtendContents.size() != mExplainFrgs.size()) {
            mIsSetupTab = false;
        }
        double payCoin = result.getList().get(0).getPayCoin();
        // Double concatenation uses Java's default format, so 12.5 shows as "12.5元" and 10 as
        // "10.0元".
        mBalTv.setText(payCoin + "元");
        setTab();
    }

    @Override
    public void onErr(String msg) {
        Toast.showShort(msg);
        // The fallback skips the tab build when tabs exist, so the balance still shows 0 after a
        // failure.
        setDefaultTab();
    }

    @Override
    public void onNoDatas(String msg) {
        Toast.showShort(msg);
        setDefaultTab();
    }
}
