/*
 * Manages promotions in one container: a promotion-way fragment is shown first, and a message to
 * ExtendHandler with arg1 0 or 1 switches to one of two list fragments of that type, each created
 * once and then reused. Toolbar back from a list returns to the way fragment; from the way
 * fragment it leaves the activity.
 */
package com.solvalia.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.ui.fragment.Frg_Extend_List;
import com.solvalia.app.ui.fragment.Frg_Extend_Way;

import java.lang.ref.WeakReference;

/**
 * 推广管理
 */

public class Aty_Extend_Manage extends SimpleBaseAcitivity {

    public static final int ENTER_EXTEND_LIST_FRG = 0;
    ExtendHandler mHandler;
    Fragment mCurrentFragment;
    Frg_Extend_Way mFrgExtendWay;
    Frg_Extend_List mFrgExtendExtractList;
    Frg_Extend_List mFrgExtendIntelligentList;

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

    @Override
    protected void initClicks() {

    }

    private void initDatas() {
        mHandler = new ExtendHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDefaultFragment();
    }

    /**
     * Runs on every resume; the isAdded check adds the way fragment only when it is not yet in the
     * manager, and only then resets mCurrentFragment.
     */
    private void initDefaultFragment() {
        if (mFrgExtendWay == null) {
            mFrgExtendWay = new Frg_Extend_Way();
            mFrgExtendWay.setHandler(mHandler);
        }
        if (!mFrgExtendWay.isAdded()){
            fragmentManager.beginTransaction().add(R.id.extend_manage_content_fl, mFrgExtendWay).commit();
            mCurrentFragment = mFrgExtendWay;
        }
    }

    /**
     * 进入推广列表Fragment
     */
    private void enterExtendListFragment(int extend_type){
        // arg1 values other than 0 and 1 are ignored.
        switch (extend_type){
            case 0:
                mFrgExtendExtractList = switchFragment(mFrgExtendExtractList, extend_type);
                break;
            case 1:
                mFrgExtendIntelligentList = switchFragment(mFrgExtendIntelligentList, extend_type);
                break;
        }
    }

    /**
     * Returns the fragment so the caller can keep a newly created one in its field; the type is
     * set only on creation.
     */
    private Frg_Extend_List switchFragment(Frg_Extend_List fragment, int extend_type) {
        if (fragment == null){
            fragment = new Frg_Extend_List();
            fragment.setExtendType(extend_type);
        }
        switchFragment(fragment);
        return fragment;
    }

    /**
     * Needs mCurrentFragment, which initDefaultFragment sets on resume; it hides the current
     * fragment and shows or adds the target, allowing state loss as in Aty_Extend.
     */
    private void switchFragment(Fragment fragment){
        if (fragment.isAdded()){
            fragmentManager.beginTransaction().hide(mCurrentFragment).show(fragment)
                    .commitAllowingStateLoss();
        }else {
            fragmentManager.beginTransaction().hide(mCurrentFragment).add(R.id.extend_manage_content_fl, fragment)
                    .commitAllowingStateLoss();
        }
        mCurrentFragment = fragment;
    }

    @Override
    public void back(View v) {
        // Only the list screens step back inside the activity, to the reused mFrgExtendWay.
        if (mCurrentFragment instanceof Frg_Extend_List){
            switchFragment(mFrgExtendWay);
        }else {
            onBackPressed();
        }
    }


    /**
     * Weak reference so pending messages do not hold the activity; messages are dropped once it is
     * gone or finishing.
     */
    private static class ExtendHandler extends Handler {
        private WeakReference<Aty_Extend_Manage> atyInstance;

        public ExtendHandler(Aty_Extend_Manage aty) {
            atyInstance = new WeakReference<Aty_Extend_Manage>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            Aty_Extend_Manage aty = null;
            if (atyInstance == null) {
                return;
            }
            aty = atyInstance.get();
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
