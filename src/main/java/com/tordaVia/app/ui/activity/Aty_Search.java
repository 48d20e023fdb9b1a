/*
 * Lets the user type a search term in the toolbar and hands it back to the calling activity. The
 * field starts with the search_title extra and receives focus with the soft keyboard shown;
 * tapping the search button returns non-empty text under the title extra with RESULT_OK and closes
 * the screen.
 */
package com.tordaVia.app.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.utils.Toast;

public class Aty_Search extends SimpleBaseAcitivity {
    private TextView mToolbarSearchTv;
    private EditText mToolbarSearchEt;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_search;
    }

    @Override
    protected void initViews() {
        showBack();
        setToolbarYellowBackground();
        mToolbarSearchTv = (TextView) findViewById(R.id.top_toolbar_search_tv);
        mToolbarSearchTv.setVisibility(View.VISIBLE);
        mToolbarSearchEt = (EditText) findViewById(R.id.top_toolbar_search_et);
        mToolbarSearchEt.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("search_title");
        mToolbarSearchEt.setText(title);
        // The listener is attached before requestFocus, so the initial focus change also opens the
        // keyboard.
        mToolbarSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mToolbarSearchEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mToolbarSearchEt, 0);
                }
            }
        });
        mToolbarSearchEt.requestFocus();
    }

    @Override
    protected void initClicks() {
        mToolbarSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mToolbarSearchEt.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("title", mToolbarSearchEt.getText().toString());
                    setResult(RESULT_OK, intent);
                } else {
                    Toast.showShort("输入的内容为空");
                }
                // finish runs in both branches; after the empty-input toast no result was set, so
                // the caller receives the default RESULT_CANCELED.
                finish();

            }
        });
    }
}
