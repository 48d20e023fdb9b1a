/*
 * Full-screen focusable popup that shows a view supplied by the caller. It also stores an
 * item-click callback and has a private helper that slides a view in from above.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tordaVia.app.utils.CommonsToolsHelper;

/** 
 * 更多 popup
 * */
public class CustomerMoreConditionPopup extends PopupWindow {

	private Context mContext;

	/**
	 * Callback that carries an id string and a position.
	 */
	public interface  OnItemClickListener{
		void onItemClickListener(String Id, int position);
	}
	private OnItemClickListener mOnItemClickListener;

	public CustomerMoreConditionPopup(final Context context , View view){
		super(context);
		mContext = context;
		setFocusable(true);
		setBackgroundDrawable(new PaintDrawable());
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

		setContentView(view);
	}

	/**
	 * Starts one window height above the final place and moves down to it over 500 ms.
	 * setFillAfter keeps the end position after the animation.
	 */
	private void setAnimation(View aniView){
		TranslateAnimation translateAnimation = new TranslateAnimation(
				0,0,-CommonsToolsHelper.getWindowHeight(mContext),0);
		translateAnimation.setDuration(500);
		translateAnimation.setFillAfter(true);
		aniView.startAnimation(translateAnimation);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

}
