/*
 * Question-and-answer screen with two tabs over a ViewPager: newest questions and the user's own
 * questions, each a fragment built in initFragmentList. The "menu_type" extra chooses the title
 * for the estate or car category; any other value leaves the title as set by the base class.
 * TabLayout is linked to the ViewPager, each tab gets a custom view, and the listener in
 * initClicks recolors the custom titles to mark the selected tab. The toolbar's release and search
 * buttons are also made visible.
 */
package com.solvalia.app.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_FragmentPager_Ask_Question;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.ui.fragment.Frg_My_Questions_Enterprise;
import com.solvalia.app.ui.fragment.Frg_Newest_Ask_Question_Enterise;

import java.util.ArrayList;
import java.util.List;

public class Aty_Tools_Ask_Question_Enterprise extends SimpleBaseAcitivity {
    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    List<Fragment> mFragmentLists;
    private Adp_FragmentPager_Ask_Question mAdpFragmentPager;

    /**
     * Read from the "menu_type" extra with default 0; it is used only to pick the title.
     */
    private int mIndustryCategory;

    private TextView mToolbarReleaseTv, mToolbarSearchTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_tools_ask_question_enterprise;
    }

    @Override
    protected void initViews() {
        mIndustryCategory = getIntent().getIntExtra("menu_type", 0);
        showBack();
        setToolbarYellowBackground();
        if (mIndustryCategory == Constants.ESTATE_ENPERPRISE) {
            setTopTitleBar("房产问答");
        } else if (mIndustryCategory == Constants.CAR_ENPERPRISE) {
            setTopTitleBar("汽车问答");
        }
        // Must run before the pager adapter is created, because the adapter is given
        // mFragmentLists.
        initFragmentList();
        mToolbarReleaseTv = (TextView) findViewById(R.id.top_toolbar_release_tv);
        mToolbarReleaseTv.setVisibility(View.VISIBLE);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewpager = (ViewPager) findViewById(R.id.accounting_question_ask_viewpager);
        mAdpFragmentPager = new Adp_FragmentPager_Ask_Question(getSupportFragmentManager(), mFragmentLists);
        mViewpager.setAdapter(mAdpFragmentPager);
        // setupWithViewPager creates the tabs from the adapter, so setUpTabIcons must come after
        // it; it assumes at least two pages exist.
        mTabLayout.setupWithViewPager(mViewpager);
        setUpTabIcons();
    }

    private void setUpTabIcons() {
        mTabLayout.getTabAt(0).setCustomView(getViews(0));
        mTabLayout.getTabAt(1).setCustomView(getViews(1));
    }

    private View getViews(int position) {
        // 根据布局文件uc_customer_tablayout.xml生成View
        View view = LayoutInflater.from(this).inflate(R.layout.uc_customer_tablayout, new LinearLayout(this), false);
        TextView tv = (TextView) view.findViewById(R.id.tab_title_tv);
        TextView dotTv = (TextView) view.findViewById(R.id.tab_dot_tv);
        // Tab 0 starts in the selected colour with its dot hidden, matching the initially shown
        // page; tab 1 starts grey and keeps its dot as the layout defines it.
        if (position == 0) {
            // 第一个tab被选中
            tv.setText("最新问答");
            tv.setTextColor(getResources().getColor(R.color.color_FFBF00));
            dotTv.setVisibility(View.GONE);
        } else {
            tv.setText("我提问的");
            tv.setTextColor(getResources().getColor(R.color.color_888888));
        }
        return view;
    }

    @Override
    protected void initClicks() {
        // On selection the listener moves the ViewPager to the tab's page itself and sets the
        // highlight colour; the unselected tab goes back to grey. This relies on every tab having
        // the custom view from getViews.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewpager.setCurrentItem(tab.getPosition());//Tab被选中了改容器对应的显示页面
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.tab_title_tv);
                title.setTextColor(getResources().getColor(R.color.color_FFBF00));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.tab_title_tv);
                title.setTextColor(getResources().getColor(R.color.color_888888));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initFragmentList() {
        // The order here must match the tab titles in getViews: index 0 is newest questions and
        // index 1 is the user's own questions.
        mFragmentLists = new ArrayList<>();
        mFragmentLists.add(new Frg_Newest_Ask_Question_Enterise());
        mFragmentLists.add(new Frg_My_Questions_Enterprise());
    }
}
