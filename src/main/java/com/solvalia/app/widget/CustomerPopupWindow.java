/*
 * Full-screen popup that puts a content view inside a white LinearLayout. updateViews swaps the
 * content, then shows the popup under an anchor when a different TextView triggers it, and
 * dismisses it when the same one does. Every dismiss resets the last TextView's arrow icon and
 * text color.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.utils.CommonsToolsHelper;

public class CustomerPopupWindow extends PopupWindow {
    private Context mContext;
    private TextView mLastTextView;
    private LinearLayout layout;

    private View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CustomerPopupWindow.this.dismiss();
            return false;
        }
    };

    public CustomerPopupWindow(Context context, View contentView,
                               TextView currentTextView) {
        this.mLastTextView = currentTextView;
        this.mContext = context;
        layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        layout.setBackgroundResource(R.color.color_white);
        layout.setLayoutParams(layoutParams);
        layout.addView(contentView);

        setContentView(layout);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        update();
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void initAinm(){
        Animation animation= AnimationUtils.loadAnimation(mContext,R.anim.popup_in_top);
        LayoutAnimationController lac=new LayoutAnimationController(animation);
        lac.setOrder(LayoutAnimationController.ORDER_REVERSE);
        // setDelay is a fraction of the animation's duration, so 1 starts each child one full
        // duration after the one before, in reverse order.
        lac.setDelay(1);
        this.layout.setLayoutAnimation(lac);
    }

    public void updateViews(View contentView,View llt, TextView currentTextView ) {
        // The content is replaced before the show-or-dismiss decision, so a shown popup already
        // holds the new view.
        this.layout.removeAllViews();
        this.layout.addView(contentView);
        // A different TextView resets the previous one and opens the popup. The same TextView
        // closes it, and the overridden dismiss resets its style.
        if(mLastTextView!= currentTextView){
            setDefaultStyle();
            showAsDropDown(llt,0,0);
        }else{
            dismiss();
        }
        // Assigned only after the reset, so setDefaultStyle above acts on the previous TextView.
        mLastTextView = currentTextView;
        update();
    }
    private void setAnimation(View aniView) {
        TranslateAnimation translateAnimation = new TranslateAnimation( 0f, 0f,-(CommonsToolsHelper.getWindowHeight(mContext)), 0f);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        aniView.startAnimation(translateAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismissal, including the one in updateViews.
        setDefaultStyle();
    }

    @Override
    public void setAnimationStyle(int aniStyle) {
        super.setAnimationStyle(aniStyle);
    }

    private void setDefaultStyle() {
        Drawable mDrawble = null;
        mDrawble = mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor);
        mDrawble.setBounds(0, 0, mDrawble.getMinimumWidth(),
                mDrawble.getMinimumHeight());
        mLastTextView.setCompoundDrawables(null, null, mDrawble, null);
        mLastTextView.setTextColor(
                mContext.getResources().getColor(R.color.color_333333));
    }
}
