/*
 * Full-screen popup that puts a content view on a white layout and is tied to the tab TextView
 * that opened it. updateViews swaps the content and either shows the popup below an anchor (for a
 * new tab) or dismisses it (for the same tab). dismiss is overridden so each close resets the
 * current tab to the down triangle and dark text.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.utils.CommonsToolsHelper;

/**
 * customer 条件
 * */
public class CustomerPopupWindow extends PopupWindow {

	/**
	 * Dismisses on touch and returns false so the event is not consumed.
	 */
	private View.OnTouchListener listener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			dismiss();
			return false;
		}
	};
	private TextView mLastTextView;
	private Context mContext;
	private LinearLayout layout;

	/**
	 * l becomes the tab whose style is reset on dismiss; context is the content view.
	 */
	public CustomerPopupWindow(Context mContext, View context, TextView l) {

		mLastTextView = l;
		this.mContext = mContext;
		layout = new LinearLayout(mContext);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setBackgroundResource(R.color.color_white);

		layout.setLayoutParams(lp);
		layout.addView(context);
		setContentView(layout);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		update();
		setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Applies popup_in_top to each child of the layout in reverse order. setDelay(1) offsets each
	 * child by one full animation duration, because the delay is a fraction of that duration.
	 */
	private void initAinm() {
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.popup_in_top);
		LayoutAnimationController lac = new LayoutAnimationController(animation);
		lac.setOrder(LayoutAnimationController.ORDER_REVERSE);
		lac.setDelay(1);
		// 为布局中的每个子项设置动画
		layout.setLayoutAnimation(lac);
	}

	/**
	 * The content is swapped before showing, so the popup opens with the new view.
	 */
	public void updateViews(View context, View llt, TextView l) {
		layout.removeAllViews();
		layout.addView(context);

		// A different tab resets the previous tab's style (mLastTextView is still the old one) and
		// shows below llt. The same tab only dismisses, so this call never reopens it.
		if (mLastTextView != l) {
			setDefaultStyle();
			showAsDropDown(llt, 0, 0);
		} else {
			dismiss();
		}

		// Set after the branch so that the reset and dismiss above act on the previous tab.
		mLastTextView = l;
		update();

	}

	/**
	 * Slides aniView down from one window height above its place over 500 ms, and setFillAfter
	 * keeps the end state.
	 */
	private void setAnimation(View aniView){
		TranslateAnimation translateAnimation = new TranslateAnimation(
				0,0,-CommonsToolsHelper.getWindowHeight(mContext),0);
		translateAnimation.setDuration(500);
		translateAnimation.setFillAfter(true);
		aniView.startAnimation(translateAnimation);
	}
	
	/**
	 * Resetting after super.dismiss means any close path restores the tab's default look.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		setDefaultStyle();
	}
	

	@Override
	public void setAnimationStyle(int animationStyle) {

		super.setAnimationStyle(animationStyle);
	}

	/**
	 * Bounds are set to the icon's minimum size because setCompoundDrawables needs explicit
	 * bounds.
	 */
	private void setDefaultStyle() {
		Drawable mDrawble = mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor);
		mDrawble.setBounds(0, 0, mDrawble.getMinimumWidth(), mDrawble.getMinimumHeight());
		mLastTextView.setCompoundDrawables(null, null, mDrawble, null);
		mLastTextView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
	}

}
