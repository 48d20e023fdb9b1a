/*
 * Runs a multi-step promotion flow whose type (accurate, top, refresh or intelligent) comes from
 * the extend_way intent extra. Each child fragment shares one ExtendHandler and navigates by
 * sending it message codes, which the handler turns into calls on this activity. A stack records
 * the visited steps, starting with the message-choosing fragment added in onResume. The
 * type-specific step is pushed on top of it, but the success step is shown without being pushed.
 * Back presses pop the stack and finish when only the first step remains, except on the success
 * step, which uses the base back handling.
 */
package com.tordaVia.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.ExtendBean;
import com.tordaVia.app.ui.fragment.Frg_Choose_Extend_Msg;
import com.tordaVia.app.ui.fragment.Frg_Extend_Accurate;
import com.tordaVia.app.ui.fragment.Frg_Extend_Intelligent;
import com.tordaVia.app.ui.fragment.Frg_Extend_Refresh;
import com.tordaVia.app.ui.fragment.Frg_Extend_Success;
import com.tordaVia.app.ui.fragment.Frg_Extend_Top;
import com.tordaVia.app.utils.Toast;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class Aty_Extend extends SimpleBaseAcitivity {

    /**
     * These values match mExtendWaySelectedPosition as set in initDatas and select the branch in
     * enterExtendFragment.
     */
    public static final int ACCURATE_EXTEND = 0;//精准推广
    public static final int TOP_EXTEND = 1;//置顶推广
    public static final int REFRESH_EXTEND = 2;//刷新推广
    public static final int INTELLIGENT_EXTEND = 3;//智能推广

    /**
     * Message what codes that child fragments send to mHandler. ENTER_EXTEND_FRAG carries an
     * ExtendBean in obj.
     */
    public static final int ENTER_EXTEND_FRAG = 0;
    public static final int ENTER_EXTEND_SUCCESS_FRAG = 1;
    public static final int ENTER_CHOOSE_EXTEND_MSG_FRAG = 2;
    public static final int ENTER_LAST_FRAG = 3;
    public static final int FINISH_ACTIVITY = 4;

    Frg_Choose_Extend_Msg mFrgChooseExtendMsg;
    Frg_Extend_Accurate mFrgExtendAccurate;
    Frg_Extend_Top mFrgExtendTop;
    Frg_Extend_Refresh mFrgExtendRefresh;
    Frg_Extend_Intelligent mFrgExtendIntelligent;
    Frg_Extend_Success mFrgExtendSuccess;


    ExtendHandler mHandler;
    /**
     * The fragment now visible. switchFragment hides it, so it must be set before the first
     * switch.
     */
    Fragment mCurrentFragment;
    /**
     * Navigation history; its bottom entry is the message-choosing fragment.
     */
    Stack<Fragment> mFrgStack;

    int mExtendWaySelectedPosition = 0;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_extend;
    }

    @Override
    protected void initViews() {
        initDatas();
        setTopTitleBar("选择推广信息");
        showBack();
        setToolbarYellowBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDefaultFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment references kept for back navigation.
        mFrgStack.clear();
    }

    private void initDefaultFragment() {

        // onResume runs on every return to the activity, so the null check ensures the first
        // fragment is added and pushed only once.
        if (mFrgChooseExtendMsg == null) {
            mFrgChooseExtendMsg = new Frg_Choose_Extend_Msg();
            mFrgChooseExtendMsg.setHandler(mHandler);
            fragmentManager.beginTransaction().add(R.id.extend_content_fl, mFrgChooseExtendMsg).commit();
            mCurrentFragment = mFrgChooseExtendMsg;
            mFrgStack.push(mCurrentFragment);
        }
    }

    @Override
    protected void initClicks() {

    }

    private void initDatas() {
        // A missing or unrecognised value shows an error toast and finishes the activity.
        String extendWay = getIntent().getStringExtra("extend_way");
        if ("精准推广".equals(extendWay)) {
            mExtendWaySelectedPosition = 0;
        } else if ("置顶推广".equals(extendWay)) {
            mExtendWaySelectedPosition = 1;
        } else if ("刷新推广".equals(extendWay)) {
            mExtendWaySelectedPosition = 2;
        } else if ("智能推广".equals(extendWay)) {
            mExtendWaySelectedPosition = 3;
        } else {
            Toast.showShort("页面异常");
            finish();
        }
        // Created even on the finish() path, because onDestroy calls clear on mFrgStack.
        mHandler = new ExtendHandler(this);
        mFrgStack = new Stack<>();
    }


    /**
     * Each type's fragment is created once and reused. The new bean is set before the fragment is
     * shown, and the fragment is pushed before switching so a later back press returns to the
     * previous step.
     */
    private void enterExtendFragment(ExtendBean bean) {
        switch (mExtendWaySelectedPosition) {
            case ACCURATE_EXTEND:
                if (mFrgExtendAccurate == null) {
                    mFrgExtendAccurate = new Frg_Extend_Accurate();
                    mFrgExtendAccurate.setHandler(mHandler);
                }
                mFrgExtendAccurate.setExtendBean(bean);
                setTopTitleBar("精准推广");
                mFrgStack.push(mFrgExtendAccurate);
                switchFragment(mFrgExtendAccurate);
                break;
            case TOP_EXTEND:
                if (mFrgExtendTop == null) {
                    mFrgExtendTop = new Frg_Extend_Top();
                    mFrgExtendTop.setHandler(mHandler);
                }
                mFrgExtendTop.setExtendBean(bean);
                setTopTitleBar("置顶推广");
                mFrgStack.push(mFrgExtendTop);
                switchFragment(mFrgExtendTop);
                break;
            case REFRESH_EXTEND:
                if (mFrgExtendRefresh == null) {
                    mFrgExtendRefresh = new Frg_Extend_Refresh();
                    mFrgExtendRefresh.setHandler(mHandler);
                }
                mFrgExtendRefresh.setExtendBean(bean);
                setTopTitleBar("刷新推广");
                mFrgStack.push(mFrgExtendRefresh);
                switchFragment(mFrgExtendRefresh);
                break;
            case INTELLIGENT_EXTEND:
                if (mFrgExtendIntelligent == null) {
                    mFrgExtendIntelligent = new Frg_Extend_Intelligent();
                    mFrgExtendIntelligent.setHandler(mHandler);
                }
                mFrgExtendIntelligent.setExtendBean(bean);
                setTopTitleBar("智能推广");
                mFrgStack.push(mFrgExtendIntelligent);
                switchFragment(mFrgExtendIntelligent);
                break;
        }
    }

    /**
     * This step is not pushed onto mFrgStack; onBackPressed checks for it and bypasses the stack
     * walk.
     */
    private void enterSuccessFragment() {
        if (mFrgExtendSuccess == null) {
            mFrgExtendSuccess = new Frg_Extend_Success();
            mFrgExtendSuccess.setHandler(mHandler);
        }
        setTopTitleBar("推广成功");
        switchFragment(mFrgExtendSuccess);
    }


    private void enterLastFragment() {
        // Pops the current step and shows the one below it. With one step left, it finishes
        // through the handler instead of leaving the container empty.
        if (mFrgStack.size() > 1) {
            mFrgStack.pop();
            switchFragment(mFrgStack.peek());
        } else {
            mHandler.sendEmptyMessage(FINISH_ACTIVITY);
        }
    }

    // 切换Fragment
    private void switchFragment(Fragment fragment) {
        // Steps are hidden and shown rather than replaced, so each keeps its views and input.
        // commitAllowingStateLoss lets the switch happen even after the activity state has been
        // saved.
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().hide(mCurrentFragment).add(R.id.extend_content_fl, fragment).commitAllowingStateLoss();
        }
        mCurrentFragment = fragment;
    }

    @Override
    public void back(View v) {
        // The toolbar back button goes through the same stack logic as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mCurrentFragment == mFrgExtendSuccess) {
            super.onBackPressed();
        } else {
            // 返回上一个Fragment
            enterLastFragment();
        }
    }

    /**
     * Being static, the handler holds no implicit reference to the activity, and the weak
     * reference does not keep it in memory while messages are queued. Messages that arrive after
     * the activity is gone or finishing are dropped.
     */
    private static class ExtendHandler extends Handler {
        private WeakReference<Aty_Extend> atyInstance;

        public ExtendHandler(Aty_Extend aty) {
            this.atyInstance = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            Aty_Extend aty = atyInstance == null ? null : atyInstance.get();
            if (aty == null || aty.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case ENTER_EXTEND_FRAG:
                    ExtendBean bean = (ExtendBean) msg.obj;
                    aty.enterExtendFragment(bean);
                    break;
                case ENTER_EXTEND_SUCCESS_FRAG:
                    aty.enterSuccessFragment();
                    break;
                case ENTER_LAST_FRAG:
                    aty.enterLastFragment();
                    break;
                case FINISH_ACTIVITY:
                    aty.finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
