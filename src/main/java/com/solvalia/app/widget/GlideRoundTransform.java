/*
 * A Glide transformation that center-crops the source to the target size and redraws it with
 * rounded corners. The corner radius is the constructor's dp value converted to pixels. Bitmaps
 * come from the pool and go back to it: a pooled bitmap that centerCrop did not use is returned
 * right away, and the intermediate crop is returned once it has been drawn. getId includes the
 * radius, so different radii are cached apart.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角图片：先居中裁剪到控件大小，再画圆角（圆角半径单位 dp）
 */
public class GlideRoundTransform extends BitmapTransformation {
    private float mRadius;

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        // At density 3, a 4 dp radius becomes 12 px.
        mRadius = context.getResources().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap recycled = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // centerCrop may draw into recycled, allocate a new bitmap, or return toTransform itself
        // when the size already matches, which is why the identity checks follow.
        Bitmap cropped = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        if (recycled != null && recycled != cropped) {
            pool.put(recycled);
        }

        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rect = new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight());
        new Canvas(result).drawRoundRect(rect, mRadius, mRadius, paint);
        // toTransform belongs to the caller, so only a crop that this method created goes back to
        // the pool.
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public String getId() {
        // A 12 px radius gives the class name followed by "12.0", so each radius has its own cache
        // entry.
        return getClass().getName() + mRadius;
    }
}
