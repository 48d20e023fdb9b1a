/*
 * Shows toasts through the application context, so callers need no Activity at hand. The show
 * methods use the long duration and the showShort ones the short duration.
 */
package com.solvalia.app.utils;

import android.view.Gravity;

import com.solvalia.app.SolvaliaApplication;

/**
 * @description Toast工具
 */
public class Toast {

	public static void show(CharSequence msg) {
		android.widget.Toast.makeText(SolvaliaApplication.getInstance(), msg,
				android.widget.Toast.LENGTH_LONG).show();
	}

	public static void show(int resId) {
		android.widget.Toast.makeText(SolvaliaApplication.getInstance(),
				resId, android.widget.Toast.LENGTH_LONG).show();
	}

	public static void showShort(CharSequence msg) {
		android.widget.Toast.makeText(SolvaliaApplication.getInstance(), msg,
				android.widget.Toast.LENGTH_SHORT).show();
	}

	public static void showShort(int resId) {
		android.widget.Toast.makeText(SolvaliaApplication.getInstance(),
				resId, android.widget.Toast.LENGTH_SHORT).show();
	}
	
	
	public static void showCenterShort(String msg) {
		android.widget.Toast toast = android.widget.Toast.makeText(SolvaliaApplication.getInstance(), msg, android.widget.Toast.LENGTH_SHORT);
		// Gravity CENTER with zero offsets puts the toast in the middle of the screen instead of
		// its default position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	

}
