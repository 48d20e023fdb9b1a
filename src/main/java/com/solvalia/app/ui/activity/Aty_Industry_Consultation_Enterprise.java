/*
 * Sets up a screen from the aty_industry_consultation_enterprise layout with a back control and a
 * yellow toolbar, and makes the toolbar's search field and search label visible. No listeners are
 * attached.
 */
package com.solvalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;

public class Aty_Industry_Consultation_Enterprise extends SimpleBaseAcitivity {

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

    /**
     * Left empty, so neither search view has a click or input handler in this class.
     */
    @Override
    protected void initClicks() {

    }
}
