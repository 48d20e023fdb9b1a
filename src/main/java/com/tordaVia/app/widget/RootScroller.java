/*
 * Outer ScrollView that never intercepts touches, so a ScrollerLiner inside drives it through
 * scrollByFather. Its coupled scroll range runs from 0 to the top layout's height minus the title
 * bar height minus 3dp, and isInBottom and isInTop report the two ends. Each step fades the title
 * bar background from transparent at 0 to opaque at the limit and sends the same alpha to the
 * alphaCall. The title view and the callback must be set before the first size change and the
 * first scroll, and the radio view before resizing for a page other than 0.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tordaVia.app.utils.CommonsToolsHelper;

/**
 * 根scrollview
 */

/*-- 外部的ScrollView --*/
public class RootScroller extends ScrollView {
    /**
     * Display height in pixels, read once and used to size the pager.
     */
    private int screenHeight;
    private LinearLayout mTopLayout;
    private View tittleView;//标题栏
    /**
     * Last offset saved by changeAlpha, put back on every layout.
     */
    private int mScrollToY;
    private alphaCall mAlphCall;
    /**
     * Makes the first global layout size the pager only once.
     */
    private boolean isOne;
    private View mViewPager;
    private View mBottomCarView;

    public void setTittleView(View tittleView) {
        this.tittleView = tittleView;
    }

    private View mRadioView;

    public void setBottomCarView(View mBottomCarView) {
        this.mBottomCarView = mBottomCarView;
    }

    public void setRadioView(View mRadioView) {
        this.mRadioView = mRadioView;
    }

    private int ViewPagerHeight;

    public RootScroller(final Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager w  = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight  = w.getDefaultDisplay().getHeight();
        this.context =  context;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isOne) {
                    // The pager is the third child of the scroll content and is sized to screen
                    // height minus title bar minus 120dp, e.g. 1920 - 150 - 360 (120dp at 3x) =
                    // 1410.
                    ViewGroup childAt = (ViewGroup) getChildAt(0);
                    mViewPager = childAt.getChildAt(2);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
                    layoutParams.height = screenHeight -getTittleViewHeight() -CommonsToolsHelper.dip2px(context, 120f);
                    ViewPagerHeight = layoutParams.height;
                    mViewPager.setLayoutParams(layoutParams);
                    isOne = true;
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mTopLayout = (LinearLayout) ((ViewGroup) getChildAt(0)).getChildAt(0);
        // Alpha change per pixel scrolled: 255 spread over the top layout's height minus the title
        // height, e.g. 800 - 150 = 650 gives about 0.39 per pixel.
        progressApha = 255f / (mTopLayout.getMeasuredHeight() - tittleView.getMeasuredHeight());

    }
    private float progressApha;
    private Context context;


    /**
     * Page 0 uses the 120dp inset; other pages also subtract the radio view height and use a 24dp
     * inset.
     */
    public void  resetViewPagerSize(int currentItem){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        if (currentItem ==0) {
            layoutParams.height =screenHeight -getTittleViewHeight() -CommonsToolsHelper.dip2px(context, 120f);
        }else{
            layoutParams.height =screenHeight -getTittleViewHeight()-getRadioViewHeight() -CommonsToolsHelper.dip2px(context, 24f);
        }
        mViewPager.setLayoutParams(layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each layout puts the view at the offset saved by changeAlpha, which is 0 before any
        // coupled scroll.
        if (getScrollY() > 0 && mScrollToY == 0) {
            scrollTo(0, 0); //初始化显示顶部
        } else {
            scrollTo(0, mScrollToY);
        }
    }

    /**
     * 获取顶部布局高度
     *
     * @return
     */
    public int getImgViewHeight() {
        if (mTopLayout == null) {
            throw new RuntimeException("子view不能为空");
        }
        return mTopLayout.getMeasuredHeight();
    }

    /**
     * 获上层LinearLayout底下高度
     *
     * @return
     */
    public int getBottomCarViewHeight() {
        if (mBottomCarView == null) {
            throw new RuntimeException("子view不能为空");
        }
        return mBottomCarView.getMeasuredHeight();
    }

    public int getRadioViewHeight() {
        if (mRadioView == null) {
            throw new RuntimeException("子view不能为空");
        }
        return mRadioView.getMeasuredHeight();
    }
    public int getTittleViewHeight() {
        if (tittleView == null) {
            throw new RuntimeException("子view不能为空");
        }
        return tittleView.getMeasuredHeight();
    }

    /** 是否已滑动到最大位置**/
    public boolean isInTop() {
        // Uses the same limit that scrollByFather clamps to, so after clamping at the top this
        // holds exactly.
        return getScrollY() >= getImgViewHeight() - getTittleViewHeight() -CommonsToolsHelper.dip2px(context, 3);
    }

    /**
     * 是否处于初始位置
     * @return
     */
    public boolean isInBottom() {
        // True only at offset 0, which scrollByFather clamps to from below.
        return getScrollY() <= 0;
    }

    public void scrollByFather(int disX, int disY) {
        // Scrolls by the step and then clamps into 0..limit; e.g. with limit 640, a step of 30
        // from 630 lands at 660 and is pulled back to 640.
        scrollBy(disX, disY);
        if (getScrollY() <= 0) {
            scrollTo(0, 0);
        } else if (getScrollY() >= getImgViewHeight() - getTittleViewHeight() -CommonsToolsHelper.dip2px(context, 3)) {
            scrollTo(0, getImgViewHeight() - getTittleViewHeight() -CommonsToolsHelper.dip2px(context, 3));
        }
        // Alpha is updated after clamping so the two ends get their exact values.
        changeAlpha(getScrollY());
    }

    /**
     * 设置透明度
     *
     * @param disY
     */
    private void changeAlpha(int disY) {
        // Saved so that onLayout restores this offset.
        mScrollToY = disY;
        if (disY > 0 && disY < getImgViewHeight() - getTittleViewHeight() -CommonsToolsHelper.dip2px(context, 3)) {
            // Between the ends the title alpha rises linearly: at 0.4 per pixel, offset 320 gives
            // image alpha 255 - 128 = 127 and title alpha 128.
            float imgViewAlpha = 255 - disY * progressApha;
            setAlpha(imgViewAlpha, 255 - imgViewAlpha);
        }else if(disY == 0){
            setAlpha(255, 0);
        }
        // Exactly at the limit the title becomes fully opaque.
        if (disY == getImgViewHeight() - getTittleViewHeight() -CommonsToolsHelper.dip2px(context, 3)) {
            setAlpha(0, 255);
        }
    }

    //设透明度
    private void setAlpha(float imgViewAlpha, float tittleViewAlpha) {
        // The title value is applied to the title bar background and passed to the callback, so
        // both must be set.
        tittleView.getBackground().setAlpha((int) tittleViewAlpha);
        mAlphCall.getAlpha((int) tittleViewAlpha);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches reach the ScrollerLiner inside, which moves this view
        // itself.
        return false;
    }

    public void setCallBackAlpha(alphaCall mCall) {
        this.mAlphCall = mCall;
    }

    /**
     * Receives the title bar alpha, from 0 to 255, after each coupled scroll step.
     */
    public interface alphaCall {
        Void getAlpha(int alpha);
    }

}
