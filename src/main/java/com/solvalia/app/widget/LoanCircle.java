/*
 * Animated pie-style view that sweeps a filled wedge around a square inset 4px inside the view's
 * smaller side, adding 10 degrees per frame and painting red over the blue wherever the sweep has
 * passed the progress angle. setMaxCount and setCircleProgress set the ratio, and
 * setCircleProgress restarts the sweep from the beginning.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solvalia.app.R;

/**
 * 描述  自定义首页预置额度圆形View
 */
public class LoanCircle extends View {

    private double mProgress;
    private double mMaxCount;
    private int     mPaintTimes = 1;
    private RectF   mRectF;
    private Paint   mPaint;
    private Paint   mPaint1;

    public LoanCircle(Context context) {
        super(context);
        Log.e( "tag","LoanCircle: " );
    }

    public LoanCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Starting from the reset value 1, successive frames draw 11, 21 and so on up to 361,
        // after which invalidate is no longer called and the animation stops.
        mPaintTimes = mPaintTimes + 10;
        mRectF =  new RectF();
        mPaint = new Paint();
        mPaint1 = new Paint();

        int width = getWidth();
        int height = getHeight();

        int w = width;
        int h = height;

        if (width != height) {

            w = Math.min(width, height);
            h = w;

        }

        mRectF.left = 4F;
        mRectF.top = 4F;
        mRectF.right = w - 4;
        mRectF.bottom = h - 4;

        // The angle where red begins: progress 50 of max 100 gives 180, so once the sweep reaches
        // 191 the slice from 180 to 191 is red.
        float progress =(float) mProgress / (float)mMaxCount * 360;

        mPaint.setColor(getResources().getColor(R.color.color_2894FF));
        mPaint1.setColor(Color.RED);

        canvas.drawArc(mRectF, 0, mPaintTimes, true, mPaint);

        if (mPaintTimes > progress) {

            canvas.drawArc(mRectF, progress, mPaintTimes - progress, true, mPaint1);
        }

        if (mPaintTimes <= 360) {
            invalidate();
        }

        super.onDraw(canvas);
    }

    public void setCircleProgress(double progress){

        mProgress = progress;
        mPaintTimes = 1;
        invalidate();
    }

    public double getCircleProgress(){

        return mProgress;
    }


    public void setMaxCount(double maxCount){

        mMaxCount = maxCount;
    }

}
