/*
 * Base fragment that inflates a subclass-chosen layout, or a fixed no-data layout when marked
 * disconnected, and then hands setup to subclasses. onCreate caches the host activity, inflater,
 * child fragment manager and an ActivityJumpUtil; onCreateView picks and inflates the layout;
 * onActivityCreated looks up the keyboard service and title bar and only then calls initView
 * followed by initClicks. Toolbar and keyboard helpers work on the cached contentView and
 * inputMethodManager, so they rely on those lifecycle steps having run first.
 */
package com.solvalia.app.base;

import android.content.Context;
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

import com.solvalia.app.R;
import com.solvalia.app.utils.ActivityJumpUtil;
import com.hyphenate.easeui.widget.EaseTitleBar;

/**
 *
 * @description 创建Fragment的作用，将不同的界面展示，放入fragment中，方便管理
 */
public abstract class BaseFragment extends Fragment {
    protected View contentView;
    protected InputMethodManager inputMethodManager;
    protected FragmentActivity activity;
    protected LayoutInflater layoutInflater;
    /**
     * Found by R.id.title_bar in onActivityCreated; it is null when the layout has no view with
     * that id.
     */
    protected   EaseTitleBar titleBar;
    private boolean injected = false;
    /**
     * Read only in onCreateView, so isConnectionConnected must be called before the view is
     * created to change the layout.
     */
    private boolean mIsConnection = true;
    protected FragmentManager childFragmentManager;
    protected abstract void initView();
    protected abstract void initClicks();
    private int mLayoutId;
    protected ActivityJumpUtil mActivityJumpUtil;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        mActivityJumpUtil = new ActivityJumpUtil(activity);
        // Built from the activity rather than the inflater passed to onCreateView; onCreateView
        // uses this one.
        layoutInflater = LayoutInflater.from(getActivity());
        childFragmentManager =getChildFragmentManager();
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When disconnected, the subclass layout is replaced by the shared no-data layout, so its
        // views will not exist for initView.
        if (!mIsConnection) {
            mLayoutId= R.layout.uc_no_data_view;
        }else{
            // Defaults to 0 unless a subclass overrides getContentViewLayoutId.
            mLayoutId= getContentViewLayoutId();
        }
        // A cached view is reused only while it still has a parent; otherwise a new one is
        // inflated.
        if (contentView == null || contentView.getParent() == null) {
            contentView = layoutInflater.inflate(mLayoutId, container, false);
        }
    
        return contentView;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, so hideSoftKeyboard works only after this lifecycle step.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        // Runs after titleBar and inputMethodManager are set, so subclass setup can use both.
        initView();
        initClicks();
    }
    
    public void leave() {
        if (activity != null) {
            activity.finish();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    public  void setToolbarTitle(String title){
        // Needs a view with this id in contentView; it is forced visible before the text is set.
        TextView textView = (TextView) contentView.findViewById(R.id.top_toolbar_title_tv);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
    }
    
    public void setToolbarBlueBackground(){
        RelativeLayout mContentRllt=(RelativeLayout) contentView.findViewById(R.id.top_toolbar_content_rlt);
        EditText mToolbarSearchEt=(EditText) contentView.findViewById(R.id.top_toolbar_search_et);
        Drawable mDrawable = getResources().getDrawable(R.mipmap.icon_search_blue_edit_left);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first or the icon would not show.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
                mDrawable.getMinimumHeight());
        mToolbarSearchEt.setCompoundDrawables(mDrawable, null, null, null);
        mContentRllt.setBackgroundColor(getResources().getColor(R.color.color_2894FF));
    }
    
    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // Skipped when the window already requests a hidden keyboard, and also when nothing has
        // focus, because hiding needs the focused view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    protected int getContentViewLayoutId() {
        return 0;
    }
    
    protected void isConnectionConnected(boolean isConnect){
        mIsConnection=isConnect;
    }
}
