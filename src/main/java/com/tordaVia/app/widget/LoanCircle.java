/*
 * Circle that animates a pie chart. Each onDraw adds 10 degrees to mPaintTimes and draws a blue
 * wedge from 0 up to that angle. When the sweep passes the angle given by progress over max, it
 * paints that extra part red. The view keeps invalidating until the sweep passes 360.
 * setCircleProgress restarts the animation from 1 degree.
 */
package com.tordaVia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tordaVia.app.R;

/**
 * 布局圆形代码
 * */
public class LoanCircle extends View {
	private  RectF mRectF;

	private  Paint mPaint;
	
	private  Paint mPaint1;

	private double mProgress;

	private double mMaxCount;

	/**
	 * Current sweep in degrees. It starts at 1 and is reset to 1 by setCircleProgress.
	 */
	private int mPaintTimes = 1;

	public LoanCircle(Context context) {
		super(context);
		Log.e("tag", "LoanCircle: " );
	}

	public LoanCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Steps go 11, 21, … 361; invalidate runs while the value is at most 360, so the animation
		// takes 36 frames.
		mPaintTimes += 10;

		mRectF = new  RectF();
		mPaint  = new Paint();
		mPaint1 = new Paint();
		int widht = getWidth();
		int height = getHeight();
		// The arc uses the smaller side, so a 200×120 view draws in a 120×120 square.
		if (widht != height) {
			int min = Math.min(widht, height);
			widht = height = min;
		}
		// A 4 px inset keeps the wedge inside the view's edges.
		mRectF.left = 4;
		mRectF.top = 4;
		mRectF.right = widht -4;
		mRectF.bottom = height -4;

		// Example: progress 30 with max 120 gives 90 degrees. With max 0 the angle is infinite or
		// NaN, the test below is false, and no red wedge is drawn.
		float pregress = (float) mProgress / (float) mMaxCount * 360;

		mPaint.setColor(getResources().getColor(R.color.color_2894FF)); //设置画笔颜色
		mPaint1.setColor(0xffff0000); //设置画笔颜色
		// Angle 0 is at three o'clock, and the sweep runs clockwise.
		canvas.drawArc(mRectF, 0, mPaintTimes, true, mPaint);
		// Example: with a progress angle of 90 and a sweep of 121, red covers 90 to 121, a 31
		// degree sweep.
		if (mPaintTimes > pregress) {
			canvas.drawArc(mRectF, pregress, mPaintTimes - pregress, true, mPaint1);	
		}

		if (mPaintTimes <= 360) {
			invalidate();
		}

		super.onDraw(canvas);
	}
	public void setCircleProgress(double progress){
		mProgress = progress;
		// Resetting the sweep to 1 and invalidating replays the animation for the new value.
		mPaintTimes = 1;
		invalidate();
	}

	public double getCircleProgress(){
		return mProgress;
	}

	/**
	 * 设置最大次数
	 * */
	public void setMaxCount(double maxCount) {
		// Denominator of the progress angle; set it before drawing.
		mMaxCount = maxCount;
	}
}
