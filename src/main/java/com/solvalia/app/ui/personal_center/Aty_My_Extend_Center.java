/*
 * Runs a promotion center screen that loads a balance and a list of promotion ways, and shows each
 * way as a tab with an explanation page in a ViewPager. A POST request carrying the current user
 * id and login key is built once and sent through the presenter on every resume and every new
 * intent. The presenter calls back into setData on success, or into onErr or onNoDatas, which both
 * fall back to four fixed title-only tabs. The adapter reads page count from mExplainFrgs and
 * titles from mExtendContents, so both lists must hold the same ways in the same order. The
 * selected page index feeds the extend button, which passes that way's title to the next screen.
 */
package com.solvalia.app.ui.personal_center;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ExtendBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.ui.activity.Aty_Extend;
import com.solvalia.app.ui.activity.Aty_Extend_Manage;
import com.solvalia.app.ui.fragment.Frg_Extend_Way_Explain;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.app.utils.Toast;
import com.solvalia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, so every load ends in exactly one of setData, onErr or onNoDatas.
 */
public class Aty_My_Extend_Center extends SimpleBaseAcitivity implements ICommonGetDatasView<ResultAPI<ExtendBean>> {
    private TextView mExtendSettingTv;//返回父布局的设置按钮
    private TextView mExtendTv;
    private TextView mBalTv;
    private ViewPager mExtendWayVp;
    private TabLayout mExtendWaysTabs;

    ICommonGetDatasPresenter mPresenter;
    Request<String> mRequest;
    private FragmentStatePagerAdapter mAdapter;
    private List<ExtendBean> mExtendContents;
    private List<Fragment> mExplainFrgs;
    /**
     * Index into mExtendContents. It is updated by onPageSelected and reset to 0 whenever setTab
     * rebuilds the pages.
     */
    private int mExtendWaySelectedPosition = 0;
    /**
     * Set after the tabs are built from server data, which replace the default tabs of an earlier
     * error or empty load. Later loads change the balance and mExtendContents, and rebuild only
     * when the number of ways changes.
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

        // initData attaches a listener to mExtendWayVp, so it must run after the views are found.
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here means each return from the extend or manage screens reloads the balance
        // and the ways.
        getDatas();
    }

    private void initData() {
        mExtendContents = new ArrayList<>();
        mExplainFrgs = new ArrayList<>();
        // Fragments come from mExplainFrgs and titles from mExtendContents by the same position,
        // so a title lookup past the end of mExtendContents would throw.
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mExplainFrgs.get(position);
            }

            @Override
            public int getCount() {
                return mExplainFrgs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager labels the tabs with these titles.
                return mExtendContents.get(position).getTitle();
            }
        };

        mExtendWayVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mExtendWaySelectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The userId and loginKey are read once, when the screen is created, and the same request
        // object is resent by every getDatas call.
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
            public void onClick(View view) {
                Intent intent = new Intent(context, Aty_Extend.class);
                // Does nothing until setData or setDefaultTab has filled mExtendContents.
                if (mExtendWaySelectedPosition >= mExtendContents.size()) {
                    return;
                }
                intent.putExtra("extend_way", mExtendContents.get(mExtendWaySelectedPosition).getTitle());
                startActivity(intent);
            }
        });

        mExtendSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Aty_Extend_Manage.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        getDatas();
    }

    private void setTab() {
        if (!mIsSetupTab) {
            // The rebuilt pager shows its first page.
            mExtendWaySelectedPosition = 0;
            // The tabs added in the loop are replaced when setupWithViewPager refills the
            // TabLayout from the adapter's page titles.
            mExtendWaysTabs.removeAllTabs();
            mExplainFrgs.clear();
            for (ExtendBean item : mExtendContents) {
                TabLayout.Tab tab = mExtendWaysTabs.newTab();
                mExtendWaysTabs.addTab(tab);

                Frg_Extend_Way_Explain explainFrg = new Frg_Extend_Way_Explain();
                explainFrg.setExtendExplain(item.getContext());
                mExplainFrgs.add(explainFrg);
            }

            // Setting the adapter again makes the pager drop its old pages and read the rebuilt
            // fragment list.
            mExtendWayVp.setAdapter(mAdapter);
            mExtendWaysTabs.setupWithViewPager(mExtendWayVp);
            mExtendWaysTabs.setTabsFromPagerAdapter(mAdapter);

            mIsSetupTab = true;
        }
    }

    private void setDefaultTab() {
        // The balance is reset on every error or empty load, even when tabs from an earlier
        // successful load stay on screen.
        mBalTv.setText("0元");
        // Defaults are built only if no tabs exist yet, so repeated failures keep the first
        // default set and never replace server tabs.
        if (!mIsSetupTab && mExplainFrgs.isEmpty()) {
            mExtendContents.clear();
            ExtendBean jingqueExtend = new ExtendBean();
            jingqueExtend.setTitle("精确推广");
            mExtendContents.add(jingqueExtend);

            ExtendBean topExtend = new ExtendBean();
            topExtend.setTitle("置顶推广");
            mExtendContents.add(topExtend);

            ExtendBean refreshExtend = new ExtendBean();
            refreshExtend.setTitle("刷新推广");
            mExtendContents.add(refreshExtend);

            ExtendBean intelligentExtend = new ExtendBean();
            intelligentExtend.setTitle("智能推广");
            mExtendContents.add(intelligentExtend);

            mExtendWaysTabs.removeAllTabs();
            mExplainFrgs.clear();
            for (ExtendBean item : mExtendContents) {
                TabLayout.Tab tab = mExtendWaysTabs.newTab();
                mExtendWaysTabs.addTab(tab);

                Frg_Extend_Way_Explain explainFrg = new Frg_Extend_Way_Explain();
                // Default pages get only a way title, because no explanation text is available
                // without server data.
                explainFrg.setExtendWayTitle(item.getTitle());
                mExplainFrgs.add(explainFrg);
            }

            // mIsSetupTab stays false, so the next setData rebuilds from server data even if it
            // also brings four ways.
            mExtendWayVp.setAdapter(mAdapter);
            mExtendWaysTabs.setupWithViewPager(mExtendWayVp);
            mExtendWaysTabs.setTabsFromPagerAdapter(mAdapter);
        }
    }

    @Override
    public void setData(ResultAPI<ExtendBean> result) {
        mExtendContents.clear();
        // Only the first entry of the result list is read. For example, with four default tabs
        // showing and a server list of three ways, the sizes 3 and 4 differ, so the tabs are
        // rebuilt.
        mExtendContents.addAll(result.getList().get(0).getExtendlist());
        if (mExtendContents.size() != mExplainFrgs.size()) {
            mIsSetupTab = false;
        }

        // The double is shown as Java prints it, so 12.5 becomes "12.5元" and 10 becomes "10.0元".
        double bal = result.getList().get(0).getPayCoin();
        mBalTv.setText(bal + "元");
        // setTab does nothing unless mIsSetupTab is false at this point.
        setTab();
    }

    @Override
    public void onErr(String errMsg) {
        Toast.showShort(errMsg);
        // The error text is shown first, and then default tabs are built if nothing is set up yet.
        setDefaultTab();
    }

    @Override
    public void onNoDatas(String errMsg) {
        Toast.showShort(errMsg);
        setDefaultTab();
    }
}
