/*
 * Focusable popup that is as wide as the anchor TextView and shows a content view on a white
 * wrap-content layout. Clicking the content's drop_list_conter view dismisses it. dismiss is
 * overridden so each close resets the TextView's arrow to the style chosen with setArrowStyle.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordaVia.app.R;

/**
 * customer 条件
 * */
public class CustomerDropDownPopup extends PopupWindow {

	/**
	 * Arrow styles accepted by setArrowStyle: 0 is the down triangle and 1 is the gray down arrow.
	 */
	public static final int TRIANGLE_ARROW_STYLE = 0;
	public static final int V_ARROW_STYLE = 1;
	private TextView mLastTextView;
	private Context mContext;
	private LinearLayout layout;
	int mArrowStyle = TRIANGLE_ARROW_STYLE;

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

	/**
	 * l is the anchor whose width sets the popup width and whose look is reset on dismiss.
	 */
	public CustomerDropDownPopup(Context mContext, View context, TextView l) {

		mLastTextView = l;
		this.mContext = mContext;
		layout = new LinearLayout(mContext);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setBackgroundResource(R.color.color_white);

		layout.setLayoutParams(lp);
		layout.addView(context);
		setContentView(layout);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// getWidth is 0 until l has been laid out, so the width comes from l's current layout at
		// construction time.
		setWidth(l.getWidth());
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(50000000);
		setBackgroundDrawable(new BitmapDrawable());

		// The content view must contain a view with id drop_list_conter, since its click listener
		// is set without a null check.
		View dropListConter = (View) context.findViewById(R.id.drop_list_conter);
		dropListConter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

	}


	/**
	 * Values outside 0..1 are ignored and the previous style is kept; for example 2 leaves
	 * mArrowStyle unchanged.
	 */
	public void setArrowStyle(int index){
		if(index < TRIANGLE_ARROW_STYLE || index > V_ARROW_STYLE){
			return;
		}
		mArrowStyle = index;
	}

	/**
	 * Calls super first and then resets the arrow, so every close path restores the anchor's
	 * default look.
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

	private void setDefaultStyle() {
		Drawable mDrawble = null;
		// Only the triangle style also resets the text color. The V style changes the icon and
		// leaves the color as it is.
		if (mArrowStyle == TRIANGLE_ARROW_STYLE) {
			mDrawble= mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor);
			mLastTextView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
		}else{
			mDrawble= mContext.getResources().getDrawable(R.mipmap.icon_gray_down_arrow);
		}
		mDrawble.setBounds(0, 0, mDrawble.getMinimumWidth(), mDrawble.getMinimumHeight());
		mLastTextView.setCompoundDrawables(null, null, mDrawble, null);
	}

}
