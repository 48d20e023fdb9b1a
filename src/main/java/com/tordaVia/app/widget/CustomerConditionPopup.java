/*
 * Full-screen popup that puts a caller's content view on a white LinearLayout. Touches that reach
 * the backing layout dismiss it, and touches on the content view are consumed so they never get
 * there. Every dismissal resets the current tab TextView to the down-triangle icon and dark text.
 * updateViews swaps the content: a new tab shows the popup, and the same tab toggles it.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
public class CustomerConditionPopup extends PopupWindow {

	private TextView mCurrentTextView;
	private Context mContext;
	private LinearLayout layout;
	private View mContentView;


	/**
	 * context is the content view, l the tab whose style is reset on dismiss, and con supplies
	 * resources and the layout.
	 */
	public CustomerConditionPopup(View context, TextView l, Context con) {

		mContentView = context;
		mCurrentTextView = l;
		mContext = con;

		layout = new LinearLayout(con);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setBackgroundResource(R.color.color_white);

		layout.setLayoutParams(lp);

		layout.addView(context);

		setContentView(layout);

		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		
		// Every dismissal, whether from a touch or a toggle, restores the default look of
		// whichever tab is current at that moment.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				setDefaultStyle();
			}
		});
		
		setBackgroundDrawable(new BitmapDrawable());
		update();

		layout.setOnTouchListener(listener);
		context.setOnTouchListener(interListener);

	}

	/**
	 * Returns false after dismissing, so the touch is not marked as handled.
	 */
	private View.OnTouchListener listener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			dismiss();

			return false;
		}
	};

	/**
	 * Returning true consumes touches on the content view, so they stop there and the backing
	 * layout's dismissing listener does not fire.
	 */
	private View.OnTouchListener interListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}

	};

	public void updateViews(View context, TextView l, View p) {

		context.setOnTouchListener(interListener);

		// A different tab first gets the old tab's style reset (mCurrentTextView is still the old
		// one here), then the popup drops below p. The same tab goes through the toggle.
		if (l != mCurrentTextView) {
			setDefaultStyle();
			showAsDropDown(p, 0, 0);
		} else {
			showPopupWindow(p);
		}

		mCurrentTextView = l;

		// The content is replaced after the show or toggle, and update() refreshes the window.
		layout.removeAllViews();

		layout.addView(context);

		update();
	}

	/**
	 * Toggle: shows below p when hidden, dismisses when showing.
	 */
	public void showPopupWindow(View p) {
		if (!isShowing()) {
			showAsDropDown(p, 0, 0);
			
		} else {
			dismiss();
		}
		update();
	}
	
	/**
	 * The icon's bounds are set to its minimum size because setCompoundDrawables draws nothing
	 * without bounds.
	 */
	private void setDefaultStyle() {
		Drawable mDrawble = mContext.getResources().getDrawable(R.mipmap.icon_triangle_down_nor);
		mDrawble.setBounds(0, 0, mDrawble.getMinimumWidth(), mDrawble.getMinimumHeight());
		mCurrentTextView.setCompoundDrawables(null, null, mDrawble, null);
		mCurrentTextView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
	}
}
