/*
 * ScrollView whose first child is a LinearLayout with a top section at index 0 and a pager at
 * index 2. It sizes the pager from the screen height and, as scrollByFather moves the content,
 * maps the offset to a 0–255 alpha for the title background and the alphaCall callback.
 * setTittleView and setCallBackAlpha must be called before layout and scrolling, and setRadioView
 * before resetViewPagerSize with a non-zero item.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solvalia.app.utils.CommonsToolsHelper;

/**
 * 描述 自定义滚动View 滚动时按比例改变标题栏的透明度
 */
public class RootScroller extends ScrollView {

    private View           tittleView;
    private LinearLayout   mTopLayout;
    private alphaCall      mAlphCall;
    /**
     * The offset last recorded by changeAlpha, which onLayout reapplies.
     */
    private int            mScrollToY;
    private View           mViewPager;
    private float          progressApha;
    /**
     * Guards the global-layout listener so the pager height is assigned only on the first layout
     * pass.
     */
    private boolean        isOne;
    private View           mRadioView;
    private View           mBottomCarView;
    private int            screenHeight;
    private int            ViewPagerHeight;
    private Context context;

    public void setTittleView(View tittleView) {

        this.tittleView = tittleView;
    }

    public void setBottomCarView(View bottomView) {

        mBottomCarView = bottomView;
    }

    public void setRadioView(View radioView) {

        mRadioView = radioView;
    }

    public RootScroller(Context context, AttributeSet attrs) {
        super( context, attrs );


        WindowManager w = (WindowManager) context
                .getSystemService( Context.WINDOW_SERVICE );
        //获取屏幕的高
        screenHeight = w.getDefaultDisplay().getHeight();

        this.context = context;
        /**
         * 布局变化的监听器，当布局发生改变时会回调
         */
        getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //只在第一次布局时设置ViewPager的高度
                if (!isOne) {
                    ViewGroup v = (ViewGroup) getChildAt( 0 );

                    mViewPager = v.getChildAt( 2 );
                    //获取ViewPager的LayoutParams
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();


                    /*
                     * ViewPager的高 = 屏幕的高 减去 标题栏的高 再减去 120dp
                     * */
                    params.height = (screenHeight) - getTittleViewHeight ()- CommonsToolsHelper.dip2px( context , 120 );
                    ViewPagerHeight = params.height;
                    mViewPager.setLayoutParams( params );

                    isOne = true;
                }
            }
        } );

    }

    /**
     * Needs the title view set and measured. A 600px top section with a 150px title gives 255/450,
     * about 0.567 alpha per pixel.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        //第一个子布局中的第一个子View
        mTopLayout = (LinearLayout) ((ViewGroup) getChildAt( 0 )).getChildAt( 0 );


        //每滚动一个像素对应的透明度变化量：255除以可滚动的高度
        progressApha = 255.0f / (mTopLayout.getMeasuredHeight() - tittleView.getMeasuredHeight());
    }


    /**
     * 重置ViewPager的高
     *
     * @param currentItem
     */

    public void resetViewPagerSize(int currentItem) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();

        if (currentItem == 0) {
            params.height = (screenHeight)-getTittleViewHeight()-CommonsToolsHelper.dip2px( context , 120 );
        }
        else {
            params.height =  (screenHeight)-getTittleViewHeight()-getRadioViewHeight()-CommonsToolsHelper.dip2px( context , 24 );
        }

        mViewPager.setLayoutParams( params );


    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout( changed , l , t , r , b );

        //布局后恢复记录的滚动位置
        if (getScrollY() > 0 && mScrollToY == 0) {
            scrollTo( 0 , 0 );
        }
        else {
            scrollTo( 0 , mScrollToY );
        }

    }

    /**
     * 返回顶部布局的高
     */
    public int getImgViewHeight() {
        if (mTopLayout == null) {
            throw new RuntimeException( "子view不能为空" );

        }
        return mTopLayout.getMeasuredHeight();
    }


    public int getBottomCarViewHeight() {
        if (mBottomCarView == null) {
            throw new RuntimeException( "子view不能为空" );
        }
        return mBottomCarView.getMeasuredHeight();
    }

    public int getRadioViewHeight() {
        if (mRadioView == null) {
            throw new RuntimeException( "子view不能为空" );
        }
        return mRadioView.getMeasuredHeight();
    }

    public int getTittleViewHeight() {

        if (tittleView == null) {
            throw new RuntimeException( "子view不能为空" );
        }

        return tittleView.getMeasuredHeight();
    }

    /**
     * True once the offset reaches the clamp limit used in scrollByFather, where the title becomes
     * fully opaque.
     */
    public boolean isInTop() {
        return getScrollY() >= getImgViewHeight() - getTittleViewHeight() - CommonsToolsHelper.dip2px( context , 3 );
    }

    public boolean isInBottom() {
        return getScrollY() <= 0;
    }


    /**
     * 子View滑动的时候调用的。
     */
    public void scrollByFather(int disX, int disY) {
        // Scrolls first, then clamps: a 600px top, a 150px title and 3dp = 9px give a limit of
        // 441, so an offset of 500 snaps back to 441.
        scrollBy( disX , disY );

        if (getScrollY() <= 0) {
            scrollTo( 0 , 0 );
        }
        else if (getScrollY() >= getImgViewHeight() - getTittleViewHeight() - CommonsToolsHelper.dip2px( context , 3 )) {
            scrollTo( 0 , getImgViewHeight() - getTittleViewHeight() - CommonsToolsHelper.dip2px( context , 3 ) );

        }
        //透明度效果
        changeAlpha( getScrollY() );
    }



    /**
     * 改变透明度
     */

    private void changeAlpha(int disY) {

        //标记当前的Y滚动轴。
        mScrollToY = disY;

        /**
         * 当前Y轴滑动的距离，乘以比例，得到透明度
         */
        if (disY > 0 && disY < getImgViewHeight() - getTittleViewHeight() - CommonsToolsHelper.dip2px( context , 3 )) {

            // With 0.567 per pixel, an offset of 225 gives 127.5 here, so the title alpha is also
            // 127.5, truncated to 127 in setAlpha.
            float imgViewAlpha = 255 - disY * progressApha;

            setAlpha( imgViewAlpha , 255 - imgViewAlpha );
        }
        else if (disY == 0) {
            setAlpha( 255 , 0 );
        }

        // The limit itself falls outside the range check above, so it gets the fully opaque title
        // here.
        if (disY == getImgViewHeight() - getTittleViewHeight() - CommonsToolsHelper.dip2px( context , 3 )) {
            setAlpha( 0 , 255 );
        }

    }

    /**
     * The title alpha is applied to the title background and passed to mAlphCall, so the callback
     * must be set before any scrolling.
     */
    private void setAlpha(float imgViewAlpha , float tittleViewAlpha) {

        tittleView.getBackground().setAlpha( (int) tittleViewAlpha );
        mAlphCall.getAlpha( (int) tittleViewAlpha );

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //不拦截触摸事件
        return false;
    }

    /**
     * 设置标题栏透明度变化的回调
     *
     * @param mCall
     */

    public void setCallBackAlpha(alphaCall mCall) {

        mAlphCall = mCall;

    }

    /**
     * The return type is the boxed Void, so implementations return null.
     */
    public interface alphaCall {
        Void getAlpha(int alpha);
    }

}
