/*
 * Shows the aty_ppw_mycollection_share layout as a plain Activity that closes on any touch it
 * receives or any click routed to onClick.
 */
package com.tordaVia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tordaVia.app.R;

public class Aty_SelectPicPopupWindow extends Activity implements
		View.OnClickListener {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_ppw_mycollection_share);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no child view consumed, so those
		// dismiss the window.
		finish();
		return true;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
		finish();
	}

}
