/*
 * Hosts four tab fragments in one container and switches among them with a RadioGroup. It hides
 * the other tabs instead of replacing them, so each keeps its views. Every tab change goes through
 * showFragment: the starting intent, onNewIntent and radio checks all call it. showFragment
 * creates a tab's fragment the first time it is needed, tags it so it can be found after
 * recreation, checks the matching button and recolours all labels. showFragment reads mTabRg, so
 * it can only run after initViews has set it.
 */
package com.solvalia.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvalia.app.R;
import com.solvalia.app.ui.fragment.Frg_Home;
import com.solvalia.app.ui.fragment.Frg_Message;
import com.solvalia.app.ui.fragment.Frg_Personal;
import com.solvalia.app.ui.fragment.Frg_Release;
import com.solvalia.app.utils.AppDownLoadUtil;

/**
 * 主界面：底部四个栏目 首页 · 消息 · 发布 · 我的，一次显示一个
 */
public class MainActivity extends SimpleBaseAcitivity {

    // 栏目顺序与 choose_frg_position 对应：0 首页 1 消息 2 发布 3 我的
    private static final int[] TAB_IDS = {R.id.main_tab_home_rb, R.id.main_tab_message_rb,
            R.id.main_tab_release_rb, R.id.main_tab_personal_rb};

    private RadioGroup mTabRg;
    /**
     * Slot i holds tab i's fragment, or null until that tab is first shown or found by tag.
     */
    private Fragment[] mFragments = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so the first showFragment call always builds a transaction.
     */
    private int mCurrentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(getIntent().getIntExtra("choose_frg_position", 0));
        // 检查新版本
        AppDownLoadUtil.getInstance().init(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_main;
    }

    @Override
    protected void initViews() {
        mTabRg = (RadioGroup) findViewById(R.id.main_tab_rg);
        // 恢复时取回已加入的栏目，避免重复添加
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < mFragments.length; i++) {
            // Tags must match the "main_tab_" + position tags given in showFragment. A tab never
            // opened before is null here.
            mFragments[i] = fm.findFragmentByTag("main_tab_" + i);
        }
    }

    @Override
    protected void initClicks() {
        mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When showFragment checks a button, this listener can call showFragment again.
                // The repeated position then skips the transaction.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showFragment(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest extras.
        setIntent(intent);
        // singleTask：已打开时由这里切换栏目
        if (intent.hasExtra("choose_frg_position")) {
            showFragment(intent.getIntExtra("choose_frg_position", 0));
        }
    }

    /**
     * 显示第 position 个栏目，隐藏其它栏目
     */
    private void showFragment(int position) {
        // Out-of-range positions, such as 7 or -1 from an extra, fall back to tab 0.
        if (position < 0 || position >= mFragments.length) {
            position = 0;
        }
        // Reselecting the current tab skips the transaction but still refreshes the check and the
        // colours below.
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (mFragments[position] == null) {
                mFragments[position] = newFragment(position);
                ft.add(R.id.main_content_flt, mFragments[position], "main_tab_" + position);
            }
            for (int i = 0; i < mFragments.length; i++) {
                if (mFragments[i] == null) {
                    continue;
                }
                if (i == position) {
                    ft.show(mFragments[i]);
                } else {
                    ft.hide(mFragments[i]);
                }
            }
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // is saved, for example from onNewIntent. The change may then be lost if the activity
            // is recreated.
            ft.commitAllowingStateLoss();
        }
        mTabRg.check(TAB_IDS[position]);
        // 选中的栏目文字变蓝
        for (int i = 0; i < TAB_IDS.length; i++) {
            RadioButton rb = (RadioButton) findViewById(TAB_IDS[i]);
            rb.setTextColor(getResources().getColor(i == position ? R.color.color_2894FF : R.color.color_888888));
        }
    }

    /**
     * Any position other than 1 to 3 builds the home fragment. showFragment has already clamped
     * position to 0 to 3.
     */
    private Fragment newFragment(int position) {
        switch (position) {
            case 1:
                return new Frg_Message();
            case 2:
                return new Frg_Release();
            case 3:
                return new Frg_Personal();
            default:
                return new Frg_Home();
        }
    }
}
