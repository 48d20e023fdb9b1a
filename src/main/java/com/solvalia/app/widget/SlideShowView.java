/*
 * A carousel that shows one ImageView per image URL in a ViewPager, with a row of dots at the
 * bottom that follows the current page. setImageUris rebuilds the images and dots, installs a
 * fresh adapter and restarts auto-advance. Auto-advance is one Runnable on a Handler, reposting
 * itself every SLIDE_INTERVAL while there is more than one image. startPlay removes any pending
 * post before posting, so at most one is queued. A touch-down or detach stops it, and a touch-up,
 * cancel or attach starts it again.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：ViewPager 显示图片，底部小圆点指示，定时自动翻页，手指按住时暂停
 */
public class SlideShowView extends FrameLayout {
    private static final int SLIDE_INTERVAL = 4000;//自动翻页间隔(毫秒)

    private ViewPager mViewPager;
    private LinearLayout mPointLlt;
    /**
     * The adapter hands out these same ImageView objects and the timer uses the list size, so both
     * follow setImageUris.
     */
    private List<ImageView> mImageViews = new ArrayList<>();
    private OnImgClickListenter mOnImgClickListenter;
    /**
     * The Handler is bound to the looper of the constructing thread, where views are created.
     */
    private Handler mHandler = new Handler();

    private Runnable mSlideTask = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                // With 3 images, page 2 advances to (2 + 1) % 3 = 0, jumping back to the first.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
                // The task reposts only while there is more than one image; otherwise the chain
                // simply ends.
                mHandler.postDelayed(this, SLIDE_INTERVAL);
            }
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointLlt = new LinearLayout(context);
        mPointLlt.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointLp.bottomMargin = dp2px(8);
        addView(mPointLlt, pointLp);
        // onPageSelected fires for swipes and for setCurrentItem, so the dots follow both the user
        // and the timer.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    /**
     * 设置轮播图片地址，重新生成所有页面并从第一张开始
     */
    public void setImageUris(List<String> imageUris) {
        // Stopping first keeps the timer from running while the list it reads is cleared and
        // rebuilt.
        stopPlay();
        mImageViews.clear();
        mPointLlt.removeAllViews();
        for (int i = 0; i < imageUris.size(); i++) {
            // This final copy is what the click listener captures, so each image reports its own
            // index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(imageUris.get(i)).placeholder(R.mipmap.img_default).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImgClickListenter != null) {
                        mOnImgClickListenter.onImgClickListenter(position);
                    }
                }
            });
            mImageViews.add(imageView);

            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(8), dp2px(8));
            // Only dots after the first get a left margin, so 8 dp gaps sit between dots and not
            // before the row.
            if (i != 0) {
                lp.leftMargin = dp2px(8);
            }
            mPointLlt.addView(point, lp);
        }
        // selectPoint(0) then marks the first dot directly, and startPlay schedules the first
        // advance.
        mViewPager.setAdapter(new SlidePagerAdapter());
        selectPoint(0);
        startPlay();
    }

    public void setOnImgClickListenter(OnImgClickListenter onImgClickListenter) {
        mOnImgClickListenter = onImgClickListenter;
    }

    private void selectPoint(int position) {
        for (int i = 0; i < mPointLlt.getChildCount(); i++) {
            // The dot whose index equals position gets bg_red_point; every other dot gets
            // bg_gray_point.
            mPointLlt.getChildAt(i).setBackgroundResource(i == position ? R.drawable.bg_red_point : R.drawable.bg_gray_point);
        }
    }

    private void startPlay() {
        // Removing before posting means repeated calls, such as attach after setImageUris or a
        // touch-up, never queue two tasks.
        mHandler.removeCallbacks(mSlideTask);
        if (mImageViews.size() > 1) {
            mHandler.postDelayed(mSlideTask, SLIDE_INTERVAL);
        }
    }

    private void stopPlay() {
        mHandler.removeCallbacks(mSlideTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //手指按住时暂停自动翻页,松开后重新计时
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detach means the Runnable, which holds this view, does not run after the
        // view has left the window.
        stopPlay();
        super.onDetachedFromWindow();
    }

    private int dp2px(int dp) {
        // Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5, which becomes 5 instead of 4.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class SlidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view is added and also returned as the page key, which is why
            // isViewFromObject can compare view == object.
            View view = mImageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mImageViews and is added back when its page
            // returns.
            container.removeView((View) object);
        }
    }

    public interface OnImgClickListenter {
        void onImgClickListenter(int position);
    }
}
