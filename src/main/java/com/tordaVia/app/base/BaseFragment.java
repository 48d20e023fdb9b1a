/*
 * Serves as an abstract support-library fragment base. onCreate caches the host activity, an
 * inflater and the child fragment manager. onCreateView inflates either a shared no-data layout or
 * the subclass's layout into contentView. onActivityCreated then fetches the input method service
 * and title bar before calling the subclass's initView and then initClicks. The toolbar helpers
 * search contentView by id, so they work only after onCreateView and when the inflated layout
 * contains those views.
 */
package com.tordaVia.app.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

/**
 * <p>
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Kept across onCreateView calls so the same view can be handed back instead of being inflated
     * again.
     */
    protected View contentView;
    protected EaseTitleBar titleBar;
    protected FragmentActivity activity;
    protected LayoutInflater layoutInflater;
    protected FragmentManager childFragmentManager;
    private boolean injected = false;

    /**
     * Defaults to true, so the subclass layout is used unless isConnectionConnected(false) runs
     * before onCreateView.
     */
    private boolean mIsConnection = true;

    private int mLayoutId;
    protected InputMethodManager inputMethodManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (FragmentActivity) getActivity();
        // This inflater, built from the activity, is the one onCreateView uses; the inflater
        // passed to onCreateView is ignored.
        layoutInflater = LayoutInflater.from(getActivity());
        childFragmentManager = getChildFragmentManager();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (!mIsConnection) {
            // When flagged as not connected, the shared no-data layout replaces the subclass
            // content entirely.
            mLayoutId = R.layout.uc_no_data_view;
        }else {
            mLayoutId = getContentViewLayoutId();
        }
        // A new view is inflated only when none exists yet or the cached one has no parent;
        // otherwise the cached view is returned unchanged.
        if (contentView == null || contentView.getParent() == null) {
            contentView = layoutInflater.inflate(mLayoutId,container,false);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The lookup runs here because getView() is set only after onCreateView; titleBar is null
        // if the layout has no R.id.title_bar.
        titleBar = getView().findViewById(R.id.title_bar);
        // initView runs before initClicks, so listeners can be attached to views that initView has
        // already prepared.
        initView();
        initClicks();
    }

    /**
     * Has no effect if the fragment had no activity when onCreate ran.
     */
    public void leave(){
        if (activity != null){
            activity.finish();
        }
    }


    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract void initView();

    // 填充监听器

    protected abstract void initClicks();

    /**
     * Subclasses are expected to override this; the default 0 names no layout resource.
     */
    protected int getContentViewLayoutId(){
        return 0;
    }


    /**
     * Only affects layout choice if called before onCreateView runs.
     */
    protected void isConnectionConnected(boolean isConnection){
        mIsConnection = isConnection;
    }



    public void setToolbarTitle(String title) {
        TextView mTopToolbarTitleTv = (TextView) contentView.findViewById(R.id.top_toolbar_title_tv);
        mTopToolbarTitleTv.setVisibility(View.VISIBLE);
        mTopToolbarTitleTv.setText(title);

    }

    /**
     * 修改首页-搜索条样式：蓝底白字
     */
    public void setToolbarBlueBackground() {
        RelativeLayout mContentRllt = contentView.findViewById(R.id.top_toolbar_content_rlt);
        EditText mToolbarSearchEt = contentView.findViewById(R.id.top_toolbar_search_et);
        Drawable mDrawable = getResources().getDrawable(R.mipmap.icon_search_blue_edit_left);
        // Bounds are set to the drawable's minimum size because setCompoundDrawables, unlike its
        // intrinsic-bounds variant, uses whatever bounds the drawable already has.
        mDrawable.setBounds( 0, 0, mDrawable.getMinimumWidth(),
                mDrawable.getMinimumHeight() );
        mToolbarSearchEt.setCompoundDrawables(mDrawable, null, null, null);
        mContentRllt.setBackgroundColor(getResources().getColor(R.color.color_2894FF));
    }

    //隐藏软键盘
    protected void hideSoftKeyboard() {
        // Skipped when the window is set to keep the keyboard hidden; a focused view is also
        // required, since its window token identifies the keyboard to close. inputMethodManager is
        // assigned in onActivityCreated, so call this only after that.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
