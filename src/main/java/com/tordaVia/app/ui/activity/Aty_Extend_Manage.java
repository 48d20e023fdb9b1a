/*
 * Shows a promotion-query fragment first and switches to one of two promotion list fragments when
 * that fragment sends ENTER_EXTEND_LIST_FRG with the list type in arg1. Each list fragment is
 * created on first use, cached by type, then shown or hidden rather than replaced. The toolbar
 * back button returns from a list to the query fragment before leaving the activity.
 */
package com.tordaVia.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.ui.fragment.Frg_Extend_List;
import com.tordaVia.app.ui.fragment.Frg_Extend_Way;

import java.lang.ref.WeakReference;

public class Aty_Extend_Manage extends SimpleBaseAcitivity {
    public static final int ENTER_EXTEND_LIST_FRG = 0;

    Frg_Extend_Way mFrgExtendWay;//推广查询
    Frg_Extend_List mFrgExtendExtractList;//精准推广列表
    Frg_Extend_List mFrgExtendIntelligentList;//智能推广列表

    ExtendHandler mHandler;
    Fragment mCurrentFragment;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_extend_manage;
    }

    @Override
    protected void initViews() {
        initDatas();
        setTopTitleBar("推广管理");
        showBack();
        setToolbarYellowBackground();
    }

    private void initDatas() {
        mHandler = new ExtendHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDefaultFragment();
    }


    private void initDefaultFragment() {
        // onResume repeats on each return. The isAdded check adds the query fragment only once and
        // sets it as current only on that first add.
        if (mFrgExtendWay == null) {
            mFrgExtendWay = new Frg_Extend_Way();
            mFrgExtendWay.setHandler(mHandler);
        }
        if (!mFrgExtendWay.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.extend_manage_content_fl, mFrgExtendWay).commit();
            mCurrentFragment = mFrgExtendWay;
        }
    }

    /**
     * Type 0 is the accurate list and 1 the intelligent list; any other arg1 is ignored.
     */
    private void enterExtendListFragment(int extend_type) {
        switch (extend_type) {
            case 0:
                switchFragment(mFrgExtendExtractList, extend_type);
                break;
            case 1:
                switchFragment(mFrgExtendIntelligentList, extend_type);
                break;
        }
    }

    /**
     * 切换显示的推广列表界面
     */
    private void switchFragment(Frg_Extend_List fragment, int ex) {
        // On first use for a type, the list is built with that type and stored in the matching
        // field so later switches reuse it. Any ex other than 0 is cached as the intelligent list.
        if (fragment == null) {
            fragment = new Frg_Extend_List();
            fragment.setExtendType(ex);
            // 缓存新建的列表，避免重复添加
            if (ex == 0) {
                mFrgExtendExtractList = fragment;
            } else {
                mFrgExtendIntelligentList = fragment;
            }
        }
        switchFragment(fragment);
    }

    @Override
    protected void initClicks() {

    }

    // 切换Fragment
    private void switchFragment(Fragment fragment) {
        // Hides the current fragment and then shows or adds the target, keeping each fragment's
        // state. commitAllowingStateLoss permits the switch after state has been saved.
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().hide(mCurrentFragment).add(R.id.extend_manage_content_fl, fragment).commitAllowingStateLoss();
        }
        mCurrentFragment = fragment;
    }

    @Override
    public void back(View v) {
        // From either list, back shows the query fragment again. Only from the query fragment does
        // the activity's own back handling run.
        if (mCurrentFragment instanceof Frg_Extend_List) {
            switchFragment(mFrgExtendWay);
        } else {
            onBackPressed();
        }
    }

    /**
     * Static with a weak reference, so pending messages do not keep the activity alive. Messages
     * that arrive after it is gone or finishing are dropped.
     */
    private static class ExtendHandler extends Handler {
        private WeakReference<Aty_Extend_Manage> atyInstance;

        public ExtendHandler(Aty_Extend_Manage aty) {
            this.atyInstance = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            Aty_Extend_Manage aty = atyInstance == null ? null : atyInstance.get();
            if (aty == null || aty.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case ENTER_EXTEND_LIST_FRG:
                    aty.enterExtendListFragment(msg.arg1);
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
