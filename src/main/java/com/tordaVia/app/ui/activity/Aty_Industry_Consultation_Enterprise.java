/*
 * Shows an enterprise consultation screen: its layout id is handed to the base class, and view
 * setup turns on the back control, colours the toolbar yellow and makes the toolbar's search box
 * and search label visible.
 */
package com.tordaVia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;

/**
 * 产业咨询-企业页面
 */
public class Aty_Industry_Consultation_Enterprise extends SimpleBaseAcitivity{

    private EditText mToolbarSearchEt;
    private TextView mToolbarSearchTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_industry_consultation_enterprise;
    }

    @Override
    protected void initViews() {
        showBack();
        setToolbarYellowBackground();
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.VISIBLE);
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initClicks() {

    }
}
