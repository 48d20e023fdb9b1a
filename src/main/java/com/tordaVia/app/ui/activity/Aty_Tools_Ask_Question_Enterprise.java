/*
 * Shows a two-tab question-and-answer screen whose title depends on the "menu_type" intent extra.
 * initViews builds the fragment list, hands it to the pager adapter and links the TabLayout to the
 * ViewPager. It then replaces each tab with a custom title view. The tab listener in initClicks
 * switches the page and recolours the custom titles, so the selected tab shows in the highlight
 * colour and the other one in grey.
 */
package com.tordaVia.app.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_FragmentPager_Ask_Question;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.ui.fragment.Frg_My_Questions_Enterprise;
import com.tordaVia.app.ui.fragment.Frg_Newest_Ask_Question_Enterise;

import java.util.ArrayList;
import java.util.List;

/**
 * 房产问答  汽车问答
 */

public class Aty_Tools_Ask_Question_Enterprise extends SimpleBaseAcitivity {
    private int mIndustryCategory; //行业分类code

    private TextView mToolbarReleaseTv;
    private TextView mToolbarSearchTv;

    //ViewPager和他的适配器
    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    private Adp_FragmentPager_Ask_Question mAdpFragmentPager;
    List<Fragment> mFragmentLists;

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
        // Defaults to 0 when the extra is absent. A value that matches neither ESTATE_ENPERPRISE
        // nor CAR_ENPERPRISE leaves the title unset.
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
        mTabLayout.setupWithViewPager(mViewpager);
        // Runs after setupWithViewPager, which creates the tabs that getTabAt reads; called
        // earlier, it would find no tabs to decorate.
        setUpTabIcons();
    }

    private void setUpTabIcons() {
        // Assumes exactly two tabs, matching the two fragments added in initFragmentList.
        mTabLayout.getTabAt(0).setCustomView(getViews(0));
        mTabLayout.getTabAt(1).setCustomView(getViews(1));
    }

    /**
     * 自定义的Tab View
     *
     * @param position
     * @return
     */
    private View getViews(int position) {
        // A throwaway LinearLayout supplies layout parameters, while attach set to false leaves
        // the view unattached so TabLayout can add it as the tab's custom view.
        View view = LayoutInflater.from(this).inflate(R.layout.uc_customer_tablayout, new LinearLayout(this), false);
        TextView title = (TextView) view.findViewById(R.id.tab_title_tv);
        TextView dotTv = (TextView) view.findViewById(R.id.tab_dot_tv);
        // Tab 0 starts selected, so it gets the highlight colour and hides its dot. Tab 1 starts
        // grey, and its dot keeps the visibility set in the layout.
        if (position == 0) {
            title.setText("最新问答");
            title.setTextColor(getResources().getColor(R.color.color_FFBF00));
            dotTv.setVisibility(View.GONE);
        } else {
            title.setText("我提问的");
            title.setTextColor(getResources().getColor(R.color.color_888888));
        }

        return view;
    }

    @Override
    protected void initClicks() {
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches the page itself, so tapping a tab moves the pager through this
                // listener.
                mViewpager.setCurrentItem(tab.getPosition());
                // Relies on every tab carrying the custom view from setUpTabIcons; a tab without
                // one would make this lookup fail.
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

    //初始化frgagment list
    private void initFragmentList() {
        mFragmentLists = new ArrayList<Fragment>();
        // The insertion order sets the tab order: newest questions at 0 and the user's own
        // questions at 1, matching the titles in getViews.
        mFragmentLists.add(new Frg_Newest_Ask_Question_Enterise());
        mFragmentLists.add(new Frg_My_Questions_Enterprise());
    }
}
