/*
 * Runs a step-by-step promotion flow of fragments inside one container. The "extend_way" extra
 * picks which of four promotion fragments follows the first, info-choosing fragment, which
 * onResume adds once. Fragments drive navigation by posting codes to the shared ExtendHandler: go
 * on to the promotion fragment with an ExtendBean, show the success fragment, step back, or
 * finish. A stack of shown fragments backs the step-back path. The success fragment is never
 * pushed, so back from it closes the activity instead.
 */
package com.solvalia.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.ExtendBean;
import com.solvalia.app.ui.fragment.Frg_Choose_Extend_Msg;
import com.solvalia.app.ui.fragment.Frg_Extend_Accurate;
import com.solvalia.app.ui.fragment.Frg_Extend_Intelligent;
import com.solvalia.app.ui.fragment.Frg_Extend_Refresh;
import com.solvalia.app.ui.fragment.Frg_Extend_Success;
import com.solvalia.app.ui.fragment.Frg_Extend_Top;
import com.solvalia.app.utils.Toast;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 选择推广方式
 */

public class Aty_Extend extends SimpleBaseAcitivity {

    //接收上一个Activity传入的推广方式
    int mExtendWaySelectedPosition = 0;
    /**
     * Codes for ExtendHandler's msg.what; they are a separate set from the promotion way values
     * below, though both start at 0.
     */
    public static final int ENTER_EXTEND_FRAG = 0;
    public static final int ENTER_EXTEND_SUCCESS_FRAG = 1;
    public static final int ENTER_CHOOSE_EXTEND_MSG_FRAG = 2;
    public static final int ENTER_LAST_FRAG = 3;
    public static final int FINISH_ACTIVITY = 4;
    //选择推广方式
    public static final int TOP_EXTEND = 1;
    public static final int REFRESH_EXTEND = 2;
    public static final int INTELLIGENT_EXTEND = 3;
    public static final int ACCURATE_EXTEND = 0;

    ExtendHandler mHandler;
    Frg_Choose_Extend_Msg mFrgChooseExtendMsg;
    /**
     * The fragment on screen; switchFragment hides it, so initDefaultFragment must have set it
     * before any switch.
     */
    Fragment mCurrentFragment;
    Frg_Extend_Refresh mFrgExtendRefresh;
    Frg_Extend_Top mFrgExtendTop;
    Frg_Extend_Intelligent mFrgExtendIntelligent;
    Frg_Extend_Accurate mFrgExtendAccurate;
    Frg_Extend_Success mFrgExtendSuccess;
    /**
     * The choosing fragment is pushed first, and each promotion fragment entered is pushed on top
     * of it.
     */
    Stack<Fragment> mFrgStack;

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
        mFrgStack.clear();
    }

    @Override
    protected void initClicks() {
    }

    private void initDatas() {
        String extendWay = getIntent().getStringExtra("extend_way");
        if ("精准推广".equals(extendWay)){
            mExtendWaySelectedPosition = ACCURATE_EXTEND;
        }else if ("置顶推广".equals(extendWay)){
            mExtendWaySelectedPosition = TOP_EXTEND;
        }else if ("刷新推广".equals(extendWay)){
            mExtendWaySelectedPosition = REFRESH_EXTEND;
        }else if ("智能推广".equals(extendWay)){
            mExtendWaySelectedPosition = INTELLIGENT_EXTEND;
        }else {
            Toast.showShort("页面异常");
            finish();
        }
        mHandler = new ExtendHandler(this);
        mFrgStack = new Stack<>();
    }

    private void initDefaultFragment() {
        // The null check keeps repeated onResume calls from adding and pushing the first fragment
        // again.
        if (mFrgChooseExtendMsg == null){
            mFrgChooseExtendMsg = new Frg_Choose_Extend_Msg();
            mFrgChooseExtendMsg.setHandler(mHandler);
            fragmentManager.beginTransaction().add(R.id.extend_content_fl, mFrgChooseExtendMsg).commit();
            mCurrentFragment = mFrgChooseExtendMsg;
            mFrgStack.push(mCurrentFragment);
        }
    }

    /**
     * 进入对应Fragment
     */
    private void enterExtendFragment(ExtendBean eb){
        // Each branch creates its fragment with the handler on first use, gives it the latest
        // bean, sets the title, then pushes and shows it; a value outside the four cases does
        // nothing.
        switch (mExtendWaySelectedPosition){
            case ACCURATE_EXTEND:
                //精准推广
                if (mFrgExtendAccurate == null){
                    mFrgExtendAccurate = new Frg_Extend_Accurate();
                    mFrgExtendAccurate.setHandler(mHandler);
                }
                mFrgExtendAccurate.setExtendBean(eb);
                setTopTitleBar("精准推广");
                mFrgStack.push(mFrgExtendAccurate);
                switchFragment(mFrgExtendAccurate);
                break;
            case TOP_EXTEND:
                //置顶推广
                if (mFrgExtendTop == null) {
                    mFrgExtendTop = new Frg_Extend_Top();
                    mFrgExtendTop.setHandler(mHandler);
                }
                mFrgExtendTop.setExtendBean(eb);
                setTopTitleBar("置顶推广");
                mFrgStack.push(mFrgExtendTop);
                switchFragment(mFrgExtendTop);
                break;
            case REFRESH_EXTEND:
                //刷新推广
                if (mFrgExtendRefresh == null){
                    mFrgExtendRefresh = new Frg_Extend_Refresh();
                    mFrgExtendRefresh.setHandler(mHandler);
                }
                mFrgExtendRefresh.setExtendBean(eb);
                setTopTitleBar("刷新推广");
                mFrgStack.push(mFrgExtendRefresh);
                switchFragment(mFrgExtendRefresh);
                break;
            case INTELLIGENT_EXTEND:
                //智能推广
            if (mFrgExtendIntelligent == null){
                mFrgExtendIntelligent = new Frg_Extend_Intelligent();
                mFrgExtendIntelligent.setHandler(mHandler);
            }
                mFrgExtendIntelligent.setExtendBean(eb);
                setTopTitleBar("智能推广");
                mFrgStack.push(mFrgExtendIntelligent);
            switchFragment(mFrgExtendIntelligent);
                break;
        }
    }

    /**
     * 进入推广成功的Fragment
     */
    private void enterSuccessFragment(){
        // Created once and reused; it is shown but not pushed, so the stack still ends with the
        // promotion fragment.
        if (mFrgExtendSuccess == null){
            mFrgExtendSuccess = new Frg_Extend_Success();
            mFrgExtendSuccess.setHandler(mHandler);
        }
        setTopTitleBar("推广成功");
        switchFragment(mFrgExtendSuccess);
    }

    private void enterLastFragment(){
        // Pops the current step and shows the one beneath; with only the first fragment left, it
        // asks the handler to finish, which happens when that message is handled rather than now.
        if (mFrgStack.size() > 1) {
            mFrgStack.pop();
            switchFragment(mFrgStack.peek());
        }else {
            mHandler.sendEmptyMessage(FINISH_ACTIVITY);
        }
    }

    private void switchFragment(Fragment fragment){
        // Hides the current fragment and either shows an already added fragment or adds a new one;
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // such a change may be lost if the activity is recreated.
        if (fragment.isAdded()){
            fragmentManager.beginTransaction().hide(mCurrentFragment).show(fragment)
                    .commitAllowingStateLoss();
        }else {
            fragmentManager.beginTransaction().hide(mCurrentFragment).add(R.id.extend_content_fl, fragment)
                    .commitAllowingStateLoss();
        }
        mCurrentFragment = fragment;
    }

    @Override
    public void back(View v) {
        // Toolbar back takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mCurrentFragment == mFrgExtendSuccess) {
            //如果是从推广成功页面返回，则直接finish掉Activity
            super.onBackPressed();
        }else {
            enterLastFragment();
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep a closed activity alive;
     * messages that arrive after the activity is gone or finishing are dropped.
     */
    private static class ExtendHandler extends Handler{
        private WeakReference<Aty_Extend> atyInstance;

        public ExtendHandler(Aty_Extend aty) {
            atyInstance = new WeakReference<Aty_Extend>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            Aty_Extend aty = null;
            if(atyInstance == null){
                return;
            }
            aty = atyInstance.get();
            if (aty == null || aty.isFinishing()){
                return;
            }
            switch (msg.what){
                //选择好推广信息后进入对应的推广页面
                case ENTER_EXTEND_FRAG:
                    // Senders of ENTER_EXTEND_FRAG must put an ExtendBean in obj, or this cast
                    // fails.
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
