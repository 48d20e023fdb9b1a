/*
 * Shows the image URLs from the "img_views" extra as pages of a ViewPager, each loaded by Glide
 * with a default placeholder. It opens at "current_index" and keeps an "n/total" label in step
 * with the page shown. A missing list gives no pages and shows the "no images" text.
 */
package com.solvalia.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Img_ViewPager;
import com.solvalia.app.base.SimpleBaseAcitivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：extra "img_views" 的图片左右滑动，从 "current_index" 开始
 */
public class Aty_Show_Images extends SimpleBaseAcitivity {

    private ViewPager mImgVp;
    private TextView mIndexTv;
    private List<View> mImgViews;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_show_images;
    }

    @Override
    protected void initViews() {
        showBack();
        setTopTitleBar(getIntent().getStringExtra("title"));
        mImgVp = (ViewPager) findViewById(R.id.show_images_vp);
        mIndexTv = (TextView) findViewById(R.id.show_images_index_tv);

        ArrayList<String> urls = getIntent().getStringArrayListExtra("img_views");
        mImgViews = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(this).load(url).placeholder(R.mipmap.img_default).into(imageView);
                mImgViews.add(imageView);
            }
        }
        mImgVp.setAdapter(new Adp_Img_ViewPager(mImgViews));
        // An out-of-range index is clamped by ViewPager, for example 5 with 3 images opens the
        // last page.
        int current = getIntent().getIntExtra("current_index", 0);
        mImgVp.setCurrentItem(current);
        // Reads back getCurrentItem rather than the requested index, so the label matches the page
        // the ViewPager actually shows: 5 with 3 images shows "3/3".
        showIndex(mImgVp.getCurrentItem());
    }

    @Override
    protected void initClicks() {
        mImgVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    // 当前第几张 / 共几张
    private void showIndex(int position) {
        if (mImgViews.isEmpty()) {
            mIndexTv.setText("暂无图片");
        } else {
            // Positions are 0-based, so the second of four images shows "2/4".
            mIndexTv.setText((position + 1) + "/" + mImgViews.size());
        }
    }
}
